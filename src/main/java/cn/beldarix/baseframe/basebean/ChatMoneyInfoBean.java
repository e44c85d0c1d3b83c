/*
 * Holds one money or private-chat message record, extending BaseDataBean with its own id, type,
 * amount, status codes and countdown. Gson annotations let two fields be filled from either of two
 * JSON keys, and the constants give int codes whose names match the type, moneyStatus and
 * privateStatus fields.
 */
package cn.beldarix.baseframe.basebean;

import com.google.gson.annotations.SerializedName;

public class ChatMoneyInfoBean extends BaseDataBean{

    /**
     * These type codes, 100 to 102, sit apart from the small numbers used by the status constants
     * below.
     */
    public static final int TYPE_UPDATE_PRIVATE_STATUS = 100;//修改私聊的状态
    public static final int TYPE_PAY_PRIVATE = 101;//支付私聊
    public static final int TYPE_UPDATE_MONEY_STATUS = 102;//修改收款状态

    /**
     * Separate from the inherited idBase and typeBase: setting id or type here does not change
     * them.
     */
    private int id;
    private int type;
    private int recordId;
    /**
     * Gson reads this field from either a money or a price key and writes it under money; the
     * amount is kept as text, so {"price":"9.90"} stores the string 9.90.
     */
    @SerializedName(alternate = "price", value = "money")//alternate 是备用字段名
    private String price;
    private String timeTip;
    private int moneyStatus;//0未收款，1已收款
    private int imgResources;
    private String msgId;
    private int isPrivate;//是否是私聊
    private int isShowPrivate;
    private int privateStatus;//私聊状态
    /**
     * Likewise filled from drawTime or seconds, and written back as drawTime.
     */
    @SerializedName(alternate = "seconds", value = "drawTime")//alternate 是备用字段名
    private int seconds;//倒计时时间

    public static final int MONEY_STATUS_RECEIVED = 1;
    public static final int PRIVATE_STATUS_AGREED = 2;
    public static final int PRIVATE_STATUS_FINISHED = 3;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTimeTip() {
        return timeTip;
    }

    public void setTimeTip(String timeTip) {
        this.timeTip = timeTip;
    }

    public int getImgResources() {
        return imgResources;
    }

    public void setImgResources(int imgResources) {
        this.imgResources = imgResources;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getMoneyStatus() {
        return moneyStatus;
    }

    public void setMoneyStatus(int moneyStatus) {
        this.moneyStatus = moneyStatus;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getPrivateStatus() {
        return privateStatus;
    }

    public void setPrivateStatus(int privateStatus) {
        this.privateStatus = privateStatus;
    }

    public int getIsShowPrivate() {
        return isShowPrivate;
    }

    public void setIsShowPrivate(int isShowPrivate) {
        this.isShowPrivate = isShowPrivate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
