/*
 * Holds one person's record: an int id and seven strings for name, companyName, cardNo, phone,
 * cardFront, cardBack and businessPhoto, all stored with no checks.
 */
package cn.beldarix.baseframe.bean;

import cn.beldarix.baseframe.basebean.BaseDataBean;

public class RenzhengPersonInfoBean extends BaseDataBean {
    private int id;
    private String name;
    private String companyName;
    /**
     * Kept as a String, so leading zeros or letters in the number are not lost.
     */
    private String cardNo;
    private String phone;
    /**
     * cardFront and cardBack are separate fields; nothing here requires both to be set together.
     */
    private String cardFront;
    private String cardBack;
    /**
     * Null until set, like every other string field in the class.
     */
    private String businessPhoto;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCardFront() {
        return cardFront;
    }

    public void setCardFront(String cardFront) {
        this.cardFront = cardFront;
    }

    public String getCardBack() {
        return cardBack;
    }

    public void setCardBack(String cardBack) {
        this.cardBack = cardBack;
    }

    public String getBusinessPhoto() {
        return businessPhoto;
    }

    public void setBusinessPhoto(String businessPhoto) {
        this.businessPhoto = businessPhoto;
    }
}
