/*
 * Event value with two ints, type and errCode, both 0 until set; unlike most classes in this
 * package it has no BaseDataBean parent.
 */
package cn.beldarix.baseframe.basebean;

public class BusEvent {
    private int type;
    private int errCode;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
