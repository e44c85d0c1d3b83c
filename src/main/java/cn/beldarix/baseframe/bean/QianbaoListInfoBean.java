/*
 * Holds one list entry with a description, a long creation time and a money amount, each set and
 * read unchanged.
 */
package cn.beldarix.baseframe.bean;

import cn.beldarix.baseframe.basebean.BaseDataBean;

public class QianbaoListInfoBean extends BaseDataBean {
    private String description;
    private long createTime;
    /**
     * A double, so amounts carry binary floating-point rounding; for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double money;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
