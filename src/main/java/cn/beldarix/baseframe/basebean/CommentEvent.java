/*
 * Event value pairing a String eventType with an int objectId; eventType is null and objectId 0
 * until set, and neither is checked.
 */
package cn.beldarix.baseframe.basebean;

public class CommentEvent {
    private String eventType;
    private int objectId;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }
}
