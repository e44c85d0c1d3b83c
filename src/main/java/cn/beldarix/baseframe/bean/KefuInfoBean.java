/*
 * Holds one contact record: an int id and four strings for wx, qq, worksTime and address, each set
 * and read with no checks or conversion.
 */
package cn.beldarix.baseframe.bean;

import cn.beldarix.baseframe.basebean.BaseDataBean;

public class KefuInfoBean extends BaseDataBean {
    private int id;
    private String wx;
    private String qq;
    /**
     * worksTime is free text here; nothing in the class parses it into times.
     */
    private String worksTime;
    private String address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWorksTime() {
        return worksTime;
    }

    public void setWorksTime(String worksTime) {
        this.worksTime = worksTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
