/*
 * Holds one record of thirty fields, five ints and twenty-five strings, each with a plain getter
 * and setter that store and return the value unchanged. No field is derived from another and no
 * setter checks its input. Any pairing of ids with names, flags with numbers, or start times with
 * end times must be kept by the code that fills the bean.
 */
package cn.beldarix.baseframe.bean;

import cn.beldarix.baseframe.basebean.BaseDataBean;

public class RuzhuInfoBean extends BaseDataBean {
    private int id;
    /**
     * userId is separate from id; both stay 0 when never set.
     */
    private int userId;
    private String name;
    private String photo;
    /**
     * Unlike movieTypeId, categoryId is a String, so callers compare it as text and must parse it
     * to get a number.
     */
    private String categoryId;
    private String categoryName;
    /**
     * movieTypeId and movieTypeName are set separately; changing one leaves the other as it was.
     */
    private int movieTypeId;
    private String movieTypeName;
    private String nativePlace;
    private String occupation;
    private String performerType;
    /**
     * Raw integer status; the class assigns no meanings, and 0 is also the unset value.
     */
    private int workStatus;
    /**
     * singleSign pairs with singleUrl, and experienceSign with experienceUrl, by name only;
     * nothing links their values.
     */
    private String singleSign;
    private String singleUrl;
    private String experienceSign;
    private String experienceUrl;
    private String achievement;
    /**
     * works, author and theme are free text with no length or format limits here.
     */
    private String works;
    private String author;
    private String theme;
    private int isCopyright;
    private String copyrightNo;
    /**
     * Start and end times are kept as supplied strings; nothing here parses them or checks that
     * the start comes before the end.
     */
    private String startTimeStr;
    private String endTimeStr;
    /**
     * amount and price are Strings, so no arithmetic happens here; a caller needing numbers must
     * parse them and handle text that is not numeric.
     */
    private String amount;
    private String price;
    /**
     * Contact name, phone and address are three independent strings, each null until set.
     */
    private String contact;
    private String contactPhone;
    private String contactAddress;
    /**
     * Stored as one String with no structure imposed by this class.
     */
    private String collaborateBackstageCrew;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getMovieTypeId() {
        return movieTypeId;
    }

    public void setMovieTypeId(int movieTypeId) {
        this.movieTypeId = movieTypeId;
    }

    public String getMovieTypeName() {
        return movieTypeName;
    }

    public void setMovieTypeName(String movieTypeName) {
        this.movieTypeName = movieTypeName;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getPerformerType() {
        return performerType;
    }

    public void setPerformerType(String performerType) {
        this.performerType = performerType;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public String getSingleSign() {
        return singleSign;
    }

    public void setSingleSign(String singleSign) {
        this.singleSign = singleSign;
    }

    public String getSingleUrl() {
        return singleUrl;
    }

    public void setSingleUrl(String singleUrl) {
        this.singleUrl = singleUrl;
    }

    public String getExperienceSign() {
        return experienceSign;
    }

    public void setExperienceSign(String experienceSign) {
        this.experienceSign = experienceSign;
    }

    public String getExperienceUrl() {
        return experienceUrl;
    }

    public void setExperienceUrl(String experienceUrl) {
        this.experienceUrl = experienceUrl;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public String getWorks() {
        return works;
    }

    public void setWorks(String works) {
        this.works = works;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getIsCopyright() {
        return isCopyright;
    }

    public void setIsCopyright(int isCopyright) {
        this.isCopyright = isCopyright;
    }

    public String getCopyrightNo() {
        return copyrightNo;
    }

    public void setCopyrightNo(String copyrightNo) {
        this.copyrightNo = copyrightNo;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getCollaborateBackstageCrew() {
        return collaborateBackstageCrew;
    }

    public void setCollaborateBackstageCrew(String collaborateBackstageCrew) {
        this.collaborateBackstageCrew = collaborateBackstageCrew;
    }
}
