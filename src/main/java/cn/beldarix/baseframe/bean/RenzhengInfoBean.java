/*
 * Holds one record of twenty-one fields, with id, tradeId and materialType as ints and everything
 * else as strings. Each field has a getter and setter, and there is no validation, conversion or
 * cross-field rule.
 */
package cn.beldarix.baseframe.bean;

import cn.beldarix.baseframe.basebean.BaseDataBean;

public class RenzhengInfoBean extends BaseDataBean {
    /**
     * Defaults to 0 until set, which callers cannot tell apart from a real id of 0.
     */
    private int id;
    private String name;
    private String information;
    /**
     * tradeId and tradeName are independent fields; setting one never updates the other, so
     * callers must keep them in step.
     */
    private int tradeId;
    private String tradeName;
    /**
     * Integer code with no meaning assigned in this class; 0 is both the default and a possible
     * value.
     */
    private int materialType;
    private String proveMaterial;
    /**
     * getExtralProveMaterial and setExtralProveMaterial follow this field's exact spelling.
     */
    private String extralProveMaterial;
    /**
     * getOrgannization and setOrgannization likewise use this exact spelling.
     */
    private String organnization;
    private String position;
    /**
     * Stored as a String; no set of allowed values is checked.
     */
    private String explainShowType;
    private String explains;
    /**
     * Kept as a String, so leading zeros or letters in the number survive unchanged.
     */
    private String credentialsNo;
    private String worksName;
    /**
     * The three extra url fields are separate slots rather than a list; each is null until set.
     */
    private String extraUrlOne;
    private String extraUrlTwo;
    private String extraUrlThree;
    private String enterpriseName;
    /**
     * A String like credentialsNo, so leading zeros or letters are kept.
     */
    private String enterpriseNo;
    private String operateName;
    /**
     * Phone numbers stay text; no format check is made.
     */
    private String operatePhone;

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

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public int getTradeId() {
        return tradeId;
    }

    public void setTradeId(int tradeId) {
        this.tradeId = tradeId;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public String getProveMaterial() {
        return proveMaterial;
    }

    public void setProveMaterial(String proveMaterial) {
        this.proveMaterial = proveMaterial;
    }

    public String getExtralProveMaterial() {
        return extralProveMaterial;
    }

    public void setExtralProveMaterial(String extralProveMaterial) {
        this.extralProveMaterial = extralProveMaterial;
    }

    public String getOrgannization() {
        return organnization;
    }

    public void setOrgannization(String organnization) {
        this.organnization = organnization;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getExplainShowType() {
        return explainShowType;
    }

    public void setExplainShowType(String explainShowType) {
        this.explainShowType = explainShowType;
    }

    public String getExplains() {
        return explains;
    }

    public void setExplains(String explains) {
        this.explains = explains;
    }

    public String getCredentialsNo() {
        return credentialsNo;
    }

    public void setCredentialsNo(String credentialsNo) {
        this.credentialsNo = credentialsNo;
    }

    public String getWorksName() {
        return worksName;
    }

    public void setWorksName(String worksName) {
        this.worksName = worksName;
    }

    public String getExtraUrlOne() {
        return extraUrlOne;
    }

    public void setExtraUrlOne(String extraUrlOne) {
        this.extraUrlOne = extraUrlOne;
    }

    public String getExtraUrlTwo() {
        return extraUrlTwo;
    }

    public void setExtraUrlTwo(String extraUrlTwo) {
        this.extraUrlTwo = extraUrlTwo;
    }

    public String getExtraUrlThree() {
        return extraUrlThree;
    }

    public void setExtraUrlThree(String extraUrlThree) {
        this.extraUrlThree = extraUrlThree;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getEnterpriseNo() {
        return enterpriseNo;
    }

    public void setEnterpriseNo(String enterpriseNo) {
        this.enterpriseNo = enterpriseNo;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public String getOperatePhone() {
        return operatePhone;
    }

    public void setOperatePhone(String operatePhone) {
        this.operatePhone = operatePhone;
    }
}
