/*
 * Person record with int ids, name, contact and address strings, int flags, a double couponPrice
 * and string counts; onlineConsult is itself a PersonInfoBean, so one record can nest another. No
 * field has an initializer: objects and strings start null, numbers start at 0, and the setters
 * store values unchecked.
 */
package cn.beldarix.baseframe.basebean;

public class PersonInfoBean extends BaseDataBean {
    /**
     * id and userId are separate fields; nothing here derives one from the other, and both read 0
     * when unset.
     */
    private int id;
    private int userId;
    private String username;
    private String nickname;
    private String headIcon;
    /**
     * sex is a bare int; this class maps none of its values.
     */
    private int sex;
    private String sign;
    /**
     * phone and mobileTwo are independent; setting one leaves the other unchanged.
     */
    private String phone;
    private String mobileTwo;
    private String address;
    private String company;
    /**
     * companyId is an int beside the company string; the two are set separately and never checked
     * against each other.
     */
    private int companyId;
    private String shopName;
    private String authenticationName;
    /**
     * These flags are ints, so any value is stored as given; nothing limits them to 0 or 1.
     */
    private int isAuthentication;
    private int isBandShop;
    private int isAdmin;
    private int isCare;
    private int isRead;
    private int isSignIn;
    private int vipStatus;
    /**
     * vipTime is a String stored as given, with no parsing.
     */
    private String vipTime;
    /**
     * A double, so binary rounding shows: 0.1 + 0.2 gives 0.30000000000000004, not 0.3.
     */
    private double couponPrice;
    /**
     * Strings, so numeric use needs parsing, and text such as "a" makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String caresNum;
    private String fansNum;
    /**
     * The emergency contact name and phone are plain strings, and any value, null included, is
     * accepted.
     */
    private String emergencyContactName;
    private String emergencyContactPhone;
    /**
     * Same type as the enclosing record; null until set.
     */
    private PersonInfoBean onlineConsult;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobileTwo() {
        return mobileTwo;
    }

    public void setMobileTwo(String mobileTwo) {
        this.mobileTwo = mobileTwo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAuthenticationName() {
        return authenticationName;
    }

    public void setAuthenticationName(String authenticationName) {
        this.authenticationName = authenticationName;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public int getIsBandShop() {
        return isBandShop;
    }

    public void setIsBandShop(int isBandShop) {
        this.isBandShop = isBandShop;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsCare() {
        return isCare;
    }

    public void setIsCare(int isCare) {
        this.isCare = isCare;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getVipTime() {
        return vipTime;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCaresNum() {
        return caresNum;
    }

    public void setCaresNum(String caresNum) {
        this.caresNum = caresNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getEmergencyContactName() {
        return emergencyContactName;
    }

    public void setEmergencyContactName(String emergencyContactName) {
        this.emergencyContactName = emergencyContactName;
    }

    public String getEmergencyContactPhone() {
        return emergencyContactPhone;
    }

    public void setEmergencyContactPhone(String emergencyContactPhone) {
        this.emergencyContactPhone = emergencyContactPhone;
    }

    /**
     * Returns the stored object itself, so edits made through it change this record's nested
     * person.
     */
    public PersonInfoBean getOnlineConsult() {
        return onlineConsult;
    }

    /**
     * Stored by reference; passing this record itself makes getOnlineConsult return the same
     * object, so a walk that follows onlineConsult would never end.
     */
    public void setOnlineConsult(PersonInfoBean onlineConsult) {
        this.onlineConsult = onlineConsult;
    }
}
