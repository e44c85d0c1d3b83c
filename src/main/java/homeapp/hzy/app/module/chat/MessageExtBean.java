/*
 * Holds the extra string values attached to a chat message: text payloads for card, data and
 * rental info, the sender's and the @-target's names and avatars, a hide flag and transfer info.
 * Each getter returns exactly what was set, with no parsing or defaults, so fields never set read
 * as null, or 0 for the hide flag.
 */
package homeapp.hzy.app.module.chat;

public class MessageExtBean {

    //判断是不是特殊的消息，名片消息，实物租消息等
    private String personInfo;
    /**
     * Like personInfo, these info fields are plain strings, so callers must parse any structured
     * content out of them.
     */
    private String dataInfo;
    private String chuShouzuInfo;
    private String qiuGouzuInfo;

    //个人信息
    private String userName;
    private String userHeadIcon;

    //@的个人信息
    private String toUserName;
    private String toUserHeadIcon;

    //是否隐藏消息
    private int isHideMsg;

    //转账信息
    private String moneyInfo;

    public String getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(String personInfo) {
        this.personInfo = personInfo;
    }

    public String getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(String dataInfo) {
        this.dataInfo = dataInfo;
    }

    public String getChuShouzuInfo() {
        return chuShouzuInfo;
    }

    public void setChuShouzuInfo(String chuShouzuInfo) {
        this.chuShouzuInfo = chuShouzuInfo;
    }

    public String getQiuGouzuInfo() {
        return qiuGouzuInfo;
    }

    public void setQiuGouzuInfo(String qiuGouzuInfo) {
        this.qiuGouzuInfo = qiuGouzuInfo;
    }

    public int getIsHideMsg() {
        return isHideMsg;
    }

    public void setIsHideMsg(int isHideMsg) {
        this.isHideMsg = isHideMsg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadIcon() {
        return userHeadIcon;
    }

    public void setUserHeadIcon(String userHeadIcon) {
        this.userHeadIcon = userHeadIcon;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getToUserHeadIcon() {
        return toUserHeadIcon;
    }

    public void setToUserHeadIcon(String toUserHeadIcon) {
        this.toUserHeadIcon = toUserHeadIcon;
    }

    public String getMoneyInfo() {
        return moneyInfo;
    }

    public void setMoneyInfo(String moneyInfo) {
        this.moneyInfo = moneyInfo;
    }
}
