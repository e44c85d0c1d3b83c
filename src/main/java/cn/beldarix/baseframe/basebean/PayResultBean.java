/*
 * Extends BaseDataBean with a raw response string and a red packet record id, each stored and
 * returned through a plain setter and getter.
 */
package cn.beldarix.baseframe.basebean;

public class PayResultBean extends BaseDataBean {

    private String responseBody;
    private int redPacketRecordId;

    public int getRedPacketRecordId() {
        return redPacketRecordId;
    }

    public void setRedPacketRecordId(int redPacketRecordId) {
        this.redPacketRecordId = redPacketRecordId;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }
}
