/*
 * Holds one record as a mutable bean on top of BaseDataBean, with a plain getter and setter for
 * each field and no logic between fields. Eight String selector fields start at "-1" instead of
 * null, and number fields start at zero. The getters for userInfo, fromShareUser and remarkList
 * create an empty object on first read and keep it, so those three getters never return null.
 * Values are stored exactly as given: nothing checks ranges, min/max order or flag values.
 */
package cn.beldarix.baseframe.bean;

import cn.beldarix.baseframe.basebean.BaseDataBean;
import cn.beldarix.baseframe.basebean.KindInfoBean;
import cn.beldarix.baseframe.basebean.PersonInfoBean;

import java.util.ArrayList;
import java.util.List;

public class QiuGouzuInfoBean extends BaseDataBean {
    /**
     * The "-1" default here is shared by areaId, estateType, storeyLevel, renovation, payType,
     * schoolDistrict and leaseType. A bean whose setter was never called reads "-1", not null.
     * Because the setters accept any string, including null, code testing for an unset value may
     * meet either one.
     */
    private String apartmentLayoutId = "-1";
    private String apartmentLayoutStr;
    private String areaId = "-1";
    private String estateType = "-1";
    private String floorName;
    private String totalStorey;
    private String storeyLevel  = "-1";
    private String storey;
    /**
     * Both area bounds read 0.0 until set. Nothing orders them, so setMinMeasureArea(120) after
     * setMaxMeasureArea(80) keeps min above max.
     */
    private double maxMeasureArea;
    private double minMeasureArea;
    private String renovation   = "-1";
    private String payType  = "-1";
    /**
     * Like the area bounds, the price bounds are stored independently with no min <= max check,
     * and both are 0.0 when never set.
     */
    private double maxPrice;//价格上限
    private double minPrice;//价格下限
    private String schoolDistrict   = "-1";
    private String schoolName;
    private String description;
    private String remark;
    private String leaseType    = "-1";
    /**
     * The status, type, isDelete and isShare flags are ints rather than booleans. They start at 0,
     * and any int passed to a setter is kept unchanged.
     */
    private int status;// 求购状态
    private int type;// 标签
    private int isDelete;
    private int isShare;//是否分享
    /**
     * Both timestamps are plain longs that read 0 until set; this class neither fills them in nor
     * converts them.
     */
    private long updateTime;//修改时间
    private long createTime;//时间
    private String content;//文字
    private String apartmentLayoutName;
    private String estateTypeName;
    private String areaName;
    private String userHeadIcon;//用户头像
    private String userNickname;//用户昵称
    private int userIsBandShop;//用户是否绑定门店
    private int userIsAuthentication;//用户是否认证
    /**
     * userInfo and fromShareUser have no initializer; their getters replace a null with a new
     * PersonInfoBean on first access.
     */
    private PersonInfoBean userInfo;
    private PersonInfoBean fromShareUser;//共享来源用户
    private long shareCreateTime;
    /**
     * remarkList stays null until getRemarkList creates an empty ArrayList or setRemarkList
     * supplies one.
     */
    private List<KindInfoBean> remarkList;

    /**
     * These int ids read 0 until set, so a zero id cannot be told apart from one that was never
     * assigned.
     */
    private int id;
    private int shopId;
    private int userId;
    private int isSecondaryShare;//是否二次发布
    private int isCollect;//是否收藏
    private int entityId; //求购租id
    private int isUserShare;//是否转让分享

    public int getIsSecondaryShare() {
        return isSecondaryShare;
    }

    public void setIsSecondaryShare(int isSecondaryShare) {
        this.isSecondaryShare = isSecondaryShare;
    }

    public int getIsUserShare() {
        return isUserShare;
    }

    public void setIsUserShare(int isUserShare) {
        this.isUserShare = isUserShare;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns "-1" for a fresh bean, so callers see the default rather than null unless
     * setApartmentLayoutId(null) was called.
     */
    public String getApartmentLayoutId() {
        return apartmentLayoutId;
    }

    public void setApartmentLayoutId(String apartmentLayoutId) {
        this.apartmentLayoutId = apartmentLayoutId;
    }

    public String getApartmentLayoutStr() {
        return apartmentLayoutStr;
    }

    public void setApartmentLayoutStr(String apartmentLayoutStr) {
        this.apartmentLayoutStr = apartmentLayoutStr;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getEstateType() {
        return estateType;
    }

    public void setEstateType(String estateType) {
        this.estateType = estateType;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getTotalStorey() {
        return totalStorey;
    }

    public void setTotalStorey(String totalStorey) {
        this.totalStorey = totalStorey;
    }

    public String getStoreyLevel() {
        return storeyLevel;
    }

    public void setStoreyLevel(String storeyLevel) {
        this.storeyLevel = storeyLevel;
    }

    public String getStorey() {
        return storey;
    }

    public void setStorey(String storey) {
        this.storey = storey;
    }

    public double getMaxMeasureArea() {
        return maxMeasureArea;
    }

    public void setMaxMeasureArea(double maxMeasureArea) {
        this.maxMeasureArea = maxMeasureArea;
    }

    public double getMinMeasureArea() {
        return minMeasureArea;
    }

    public void setMinMeasureArea(double minMeasureArea) {
        this.minMeasureArea = minMeasureArea;
    }

    public String getRenovation() {
        return renovation;
    }

    public void setRenovation(String renovation) {
        this.renovation = renovation;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public String getSchoolDistrict() {
        return schoolDistrict;
    }

    public void setSchoolDistrict(String schoolDistrict) {
        this.schoolDistrict = schoolDistrict;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLeaseType() {
        return leaseType;
    }

    public void setLeaseType(String leaseType) {
        this.leaseType = leaseType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getApartmentLayoutName() {
        return apartmentLayoutName;
    }

    public void setApartmentLayoutName(String apartmentLayoutName) {
        this.apartmentLayoutName = apartmentLayoutName;
    }

    public String getEstateTypeName() {
        return estateTypeName;
    }

    public void setEstateTypeName(String estateTypeName) {
        this.estateTypeName = estateTypeName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getUserHeadIcon() {
        return userHeadIcon;
    }

    public void setUserHeadIcon(String userHeadIcon) {
        this.userHeadIcon = userHeadIcon;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    /**
     * Like the other user flags, this int is kept as given, with no mapping to a boolean.
     */
    public int getUserIsBandShop() {
        return userIsBandShop;
    }

    public void setUserIsBandShop(int userIsBandShop) {
        this.userIsBandShop = userIsBandShop;
    }

    public int getUserIsAuthentication() {
        return userIsAuthentication;
    }

    public void setUserIsAuthentication(int userIsAuthentication) {
        this.userIsAuthentication = userIsAuthentication;
    }

    /**
     * Creates an empty PersonInfoBean on the first call and stores it. Later calls return that
     * same instance, so edits made through the returned object stay in this bean.
     */
    public PersonInfoBean getFromShareUser() {
        if (fromShareUser == null){
            fromShareUser = new PersonInfoBean();
        }
        return fromShareUser;
    }

    /**
     * Stores the given reference without copying. Passing null is allowed, and the next
     * getFromShareUser call then installs a fresh empty bean.
     */
    public void setFromShareUser(PersonInfoBean fromShareUser) {
        this.fromShareUser = fromShareUser;
    }

    /**
     * Works the same lazy way as getFromShareUser: the first read stores a new PersonInfoBean, and
     * later reads share it.
     */
    public PersonInfoBean getUserInfo() {
        if (userInfo == null){
            userInfo = new PersonInfoBean();
        }

        return userInfo;
    }

    public void setUserInfo(PersonInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public long getShareCreateTime() {
        return shareCreateTime;
    }

    public void setShareCreateTime(long shareCreateTime) {
        this.shareCreateTime = shareCreateTime;
    }

    /**
     * Returns the live list, not a copy. Items added by a caller become part of this bean, and an
     * empty ArrayList is created and kept when none is set.
     */
    public List<KindInfoBean> getRemarkList() {
        if (remarkList == null){
            remarkList = new ArrayList<>();
        }
        return remarkList;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes appear through
     * getRemarkList. A null is replaced with a new empty list on the next get.
     */
    public void setRemarkList(List<KindInfoBean> remarkList) {
        this.remarkList = remarkList;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }
}
