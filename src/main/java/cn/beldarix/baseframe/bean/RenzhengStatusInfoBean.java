/*
 * Carries two independent int statuses on a BaseDataBean subclass through plain accessors; each
 * reads 0 until set, and any int is kept unchanged.
 */
package cn.beldarix.baseframe.bean;

import cn.beldarix.baseframe.basebean.BaseDataBean;

public class RenzhengStatusInfoBean extends BaseDataBean {

    private int adminStatus;
    private int agentStatus;

    public int getAdminStatus() {
        return adminStatus;
    }

    public void setAdminStatus(int adminStatus) {
        this.adminStatus = adminStatus;
    }

    public int getAgentStatus() {
        return agentStatus;
    }

    public void setAgentStatus(int agentStatus) {
        this.agentStatus = agentStatus;
    }
}
