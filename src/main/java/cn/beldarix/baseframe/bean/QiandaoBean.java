/*
 * Extends BaseDataBean with a current and a next-day integral value, both doubles, and an int
 * count, each stored and returned without change.
 */
package cn.beldarix.baseframe.bean;

import cn.beldarix.baseframe.basebean.BaseDataBean;

public class QiandaoBean extends BaseDataBean {

    private double integral;
    /**
     * tomorrowIntegral is stored on its own; nothing here derives it from integral or signInNum.
     */
    private double tomorrowIntegral;
    private int signInNum;

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }

    public double getTomorrowIntegral() {
        return tomorrowIntegral;
    }

    public void setTomorrowIntegral(double tomorrowIntegral) {
        this.tomorrowIntegral = tomorrowIntegral;
    }

    public int getSignInNum() {
        return signInNum;
    }

    public void setSignInNum(int signInNum) {
        this.signInNum = signInNum;
    }
}
