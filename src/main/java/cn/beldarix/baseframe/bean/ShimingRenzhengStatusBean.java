/*
 * Bundles seven independent int status fields on a BaseDataBean subclass, each with a plain getter
 * and setter and no logic linking them. Every field reads 0 until its setter runs, and the setters
 * accept any int without a range check.
 */
package cn.beldarix.baseframe.bean;

import cn.beldarix.baseframe.basebean.BaseDataBean;

public class ShimingRenzhengStatusBean extends BaseDataBean {
    /**
     * Nothing here ties one status to another, so each value means only what the code that sets it
     * gives it. Adding a status needs just a field and its accessor pair.
     */
    private int companyStatus;
    private int singleStatus;
    private int scriptStatus;
    private int performerStatus;
    private int behindStatus;
    private int directStatus;
    private int leaseStatus;

    public int getSingleStatus() {
        return singleStatus;
    }

    public void setSingleStatus(int singleStatus) {
        this.singleStatus = singleStatus;
    }

    public int getCompanyStatus() {
        return companyStatus;
    }

    public void setCompanyStatus(int companyStatus) {
        this.companyStatus = companyStatus;
    }

    public int getScriptStatus() {
        return scriptStatus;
    }

    public void setScriptStatus(int scriptStatus) {
        this.scriptStatus = scriptStatus;
    }

    public int getPerformerStatus() {
        return performerStatus;
    }

    public void setPerformerStatus(int performerStatus) {
        this.performerStatus = performerStatus;
    }

    public int getBehindStatus() {
        return behindStatus;
    }

    public void setBehindStatus(int behindStatus) {
        this.behindStatus = behindStatus;
    }

    public int getDirectStatus() {
        return directStatus;
    }

    public void setDirectStatus(int directStatus) {
        this.directStatus = directStatus;
    }

    public int getLeaseStatus() {
        return leaseStatus;
    }

    public void setLeaseStatus(int leaseStatus) {
        this.leaseStatus = leaseStatus;
    }
}
