/*
 * Extends BaseDataBean with an integral amount held as a double and two int counters, each read
 * and written through a plain getter and setter.
 */
package cn.beldarix.baseframe.bean;

import cn.beldarix.baseframe.basebean.BaseDataBean;

public class JIfenInfoBean extends BaseDataBean {

    private double integral;
    private int seriesDay;//连续签到次数
    /**
     * isSignIn is an int, not a boolean, and reads 0 until set.
     */
    private int isSignIn;//是否签过到

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }

    public int getSeriesDay() {
        return seriesDay;
    }

    public void setSeriesDay(int seriesDay) {
        this.seriesDay = seriesDay;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }
}
