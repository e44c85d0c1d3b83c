/*
 * Holds one record made of an int id and five strings (realName, cardNo, realPhone, cardJust and
 * cardBack), all stored and returned unchanged.
 */
package cn.beldarix.baseframe.bean;

import cn.beldarix.baseframe.basebean.BaseDataBean;

public class ShimingInfoBean extends BaseDataBean {
    private int id;
    private String realName;
    /**
     * A String, so leading zeros and letters in the number survive.
     */
    private String cardNo;
    private String realPhone;
    /**
     * cardJust and cardBack are separate slots; the accessors keep the field names exactly, so
     * getCardJust reads this one and getCardBack the other.
     */
    private String cardJust;
    private String cardBack;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getRealPhone() {
        return realPhone;
    }

    public void setRealPhone(String realPhone) {
        this.realPhone = realPhone;
    }

    public String getCardJust() {
        return cardJust;
    }

    public void setCardJust(String cardJust) {
        this.cardJust = cardJust;
    }

    public String getCardBack() {
        return cardBack;
    }

    public void setCardBack(String cardBack) {
        this.cardBack = cardBack;
    }
}
