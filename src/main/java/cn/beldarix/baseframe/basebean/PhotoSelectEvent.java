/*
 * Carries a photo selection as an event object: an event type string, an int request code and a
 * photo string, all stored as given with no validation.
 */
package cn.beldarix.baseframe.basebean;

public class PhotoSelectEvent {
    private String eventType;
    private int requestCode;
    private String photo;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
