/*
 * Holds one property listing as stored fields, extending BaseDataBean with ids, layout, area,
 * floor, price, facility, lease, share and collect data plus a PersonInfoBean and two KindInfoBean
 * lists. Most accessors store or return a field unchanged, but a few getters do more. getStorey
 * adds a suffix to non-empty text, getDirection falls back to bedroomDirection when direction is
 * -1 and saves that result, and getTagNameList, getRemarkList and getUserInfo create and keep an
 * empty object when none was set, so they never return null. Several code fields start at -1
 * rather than 0.
 */
package cn.beldarix.baseframe.bean;

import android.text.TextUtils;

import cn.beldarix.baseframe.basebean.BaseDataBean;
import cn.beldarix.baseframe.basebean.KindInfoBean;
import cn.beldarix.baseframe.basebean.PersonInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ChuShouZuInfoBean extends BaseDataBean {

    /**
     * id, type and status belong to this class alone; the inherited idBase and typeBase are
     * separate fields and are not updated by these setters.
     */
    private int id;
    private String photo;
    private int shareUserId;
    private int shopId;
    private int userId;
    private int collectUserShareId;
    /**
     * tagIds is kept as a single string and is not linked to tagNameList; setting one leaves the
     * other as it was.
     */
    private String tagIds;
    /**
     * When the object is built through its constructor, this and the other fields given -1 read -1
     * until set, a value distinct from a real 0; givenTag, price and the two measured floor areas
     * start at 0 instead.
     */
    private int apartmentLayoutId = -1;
    /**
     * apartmentLayoutId, apartmentLayoutStr and apartmentLayoutName are three separate fields;
     * changing one does not refresh the others, and the same holds for areaId with areaName and
     * estateType with estateTypeName.
     */
    private String apartmentLayoutStr;
    private int areaId = -1;
    private int estateType = -1;
    private String floorName;
    /**
     * totalStorey and storey are text while storeyLevel is an int code; only storey is altered on
     * read, by getStorey.
     */
    private String totalStorey;
    private int storeyLevel = -1;
    private String storey;
    private double floorUnderMeasureArea;
    private double floorUpMeasureArea;
    private int renovation = -1;
    private int payType = -1;
    private double price;
    private int schoolDistrict = -1;
    private String schoolName;
    private int direction = -1;
    /**
     * These facility values are doubles that start at -1.0, so a comparison with 0 treats an unset
     * value as below zero.
     */
    private double parkingPlaceNum = -1.0;
    private double bikeGarage = -1.0;
    private double garage = -1.0;
    private double basement = -1.0;
    private double storeroom = -1.0;
    private double garden = -1.0;
    private int propertyRight = -1;
    private int isLift = -1;
    private int isKey = -1;
    private String description;
    private String remark;
    private int ascription = -1;
    private int leaseType = -1;
    private int givenTag = 0;
    private int bedroomType = -1;
    /**
     * bedroomMeasureArea is an int, unlike the double floor areas above, so it cannot hold
     * fractional values.
     */
    private int bedroomMeasureArea = -1;
    /**
     * getDirection reads this as its fallback while direction is still -1.
     */
    private int bedroomDirection = -1;
    private int status;
    private int type;
    private int isDelete;
    private int isShare;
    private int isUserShare;
    private int isSecondaryShare;
    /**
     * The three time fields are plain longs, with no conversion on get or set.
     */
    private long updateTime;
    private long createTime;
    private long shareCreateTime;
    private String apartmentLayoutName;
    private String areaName;
    private String estateTypeName;
    private List<KindInfoBean> tagNameList;
    /**
     * Left null here; getUserInfo fills it on first read.
     */
    private PersonInfoBean userInfo;
    private List<KindInfoBean> remarkList;
    /**
     * isCollect starts at 0, like the other is-prefixed fields except isLift and isKey, which
     * start at -1.
     */
    private int isCollect;
    private int entityId;

    public int getCollectUserShareId() {
        return collectUserShareId;
    }

    public void setCollectUserShareId(int collectUserShareId) {
        this.collectUserShareId = collectUserShareId;
    }

    public int getShareUserId() {
        return shareUserId;
    }

    public void setShareUserId(int shareUserId) {
        this.shareUserId = shareUserId;
    }

    public int getIsUserShare() {
        return isUserShare;
    }

    public void setIsUserShare(int isUserShare) {
        this.isUserShare = isUserShare;
    }

    public int getIsSecondaryShare() {
        return isSecondaryShare;
    }

    public void setIsSecondaryShare(int isSecondaryShare) {
        this.isSecondaryShare = isSecondaryShare;
    }

    public long getShareCreateTime() {
        return shareCreateTime;
    }

    public void setShareCreateTime(long shareCreateTime) {
        this.shareCreateTime = shareCreateTime;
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

    public String getTagIds() {
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public int getApartmentLayoutId() {
        return apartmentLayoutId;
    }

    public void setApartmentLayoutId(int apartmentLayoutId) {
        this.apartmentLayoutId = apartmentLayoutId;
    }

    public String getApartmentLayoutStr() {
        return apartmentLayoutStr;
    }

    public void setApartmentLayoutStr(String apartmentLayoutStr) {
        this.apartmentLayoutStr = apartmentLayoutStr;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getEstateType() {
        return estateType;
    }

    public void setEstateType(int estateType) {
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

    public int getStoreyLevel() {
        return storeyLevel;
    }

    public void setStoreyLevel(int storeyLevel) {
        this.storeyLevel = storeyLevel;
    }

    /**
     * Appends the 楼 suffix only to non-empty text: storey 5 reads as 5楼, while null comes back as
     * null and an empty string as empty, since TextUtils.isEmpty is true for both. The field keeps
     * the raw value, so passing this result back to setStorey would store the suffix and the next
     * read would show it twice.
     */
    public String getStorey() {
        if (!TextUtils.isEmpty(storey)) {
            return storey + "楼";
        }
        return storey;
    }

    public void setStorey(String storey) {
        this.storey = storey;
    }

    public double getFloorUnderMeasureArea() {
        return floorUnderMeasureArea;
    }

    public void setFloorUnderMeasureArea(double floorUnderMeasureArea) {
        this.floorUnderMeasureArea = floorUnderMeasureArea;
    }

    public double getFloorUpMeasureArea() {
        return floorUpMeasureArea;
    }

    public void setFloorUpMeasureArea(double floorUpMeasureArea) {
        this.floorUpMeasureArea = floorUpMeasureArea;
    }

    public int getRenovation() {
        return renovation;
    }

    public void setRenovation(int renovation) {
        this.renovation = renovation;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSchoolDistrict() {
        return schoolDistrict;
    }

    public void setSchoolDistrict(int schoolDistrict) {
        this.schoolDistrict = schoolDistrict;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * Falls back to bedroomDirection only while direction is -1, and writes that value into
     * direction, so the read has a side effect: with direction -1 and bedroomDirection 3 the call
     * returns 3, and later calls keep returning 3 even if bedroomDirection is changed afterwards.
     * If bedroomDirection is also -1, the result stays -1 and the fallback is tried again on the
     * next read.
     */
    public int getDirection() {
        if (direction == -1) {
            direction = bedroomDirection;
        }
        return direction;
    }

    /**
     * Setting -1 here turns the bedroomDirection fallback back on for the next getDirection call.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public double getParkingPlaceNum() {
        return parkingPlaceNum;
    }

    public void setParkingPlaceNum(double parkingPlaceNum) {
        this.parkingPlaceNum = parkingPlaceNum;
    }

    public double getBikeGarage() {
        return bikeGarage;
    }

    public void setBikeGarage(double bikeGarage) {
        this.bikeGarage = bikeGarage;
    }

    public double getGarage() {
        return garage;
    }

    public void setGarage(double garage) {
        this.garage = garage;
    }

    public double getBasement() {
        return basement;
    }

    public void setBasement(double basement) {
        this.basement = basement;
    }

    public double getStoreroom() {
        return storeroom;
    }

    public void setStoreroom(double storeroom) {
        this.storeroom = storeroom;
    }

    public double getGarden() {
        return garden;
    }

    public void setGarden(double garden) {
        this.garden = garden;
    }

    public int getPropertyRight() {
        return propertyRight;
    }

    public void setPropertyRight(int propertyRight) {
        this.propertyRight = propertyRight;
    }

    public int getIsLift() {
        return isLift;
    }

    public void setIsLift(int isLift) {
        this.isLift = isLift;
    }

    public int getIsKey() {
        return isKey;
    }

    public void setIsKey(int isKey) {
        this.isKey = isKey;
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

    public int getAscription() {
        return ascription;
    }

    public void setAscription(int ascription) {
        this.ascription = ascription;
    }

    public int getLeaseType() {
        return leaseType;
    }

    public void setLeaseType(int leaseType) {
        this.leaseType = leaseType;
    }

    public int getBedroomType() {
        return bedroomType;
    }

    public void setBedroomType(int bedroomType) {
        this.bedroomType = bedroomType;
    }

    public int getBedroomMeasureArea() {
        return bedroomMeasureArea;
    }

    public void setBedroomMeasureArea(int bedroomMeasureArea) {
        this.bedroomMeasureArea = bedroomMeasureArea;
    }

    public int getBedroomDirection() {
        return bedroomDirection;
    }

    public void setBedroomDirection(int bedroomDirection) {
        this.bedroomDirection = bedroomDirection;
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

    public String getApartmentLayoutName() {
        return apartmentLayoutName;
    }

    public void setApartmentLayoutName(String apartmentLayoutName) {
        this.apartmentLayoutName = apartmentLayoutName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getEstateTypeName() {
        return estateTypeName;
    }

    public void setEstateTypeName(String estateTypeName) {
        this.estateTypeName = estateTypeName;
    }

    /**
     * Never returns null: an empty ArrayList is created and stored on first read, so items added
     * to the returned list stay in this bean; setTagNameList(null) makes the next read start a new
     * empty list.
     */
    public List<KindInfoBean> getTagNameList() {
        if (tagNameList == null) {
            tagNameList = new ArrayList<>();
        }
        return tagNameList;
    }

    public void setTagNameList(List<KindInfoBean> tagNameList) {
        this.tagNameList = tagNameList;
    }

    /**
     * Returns a stored empty PersonInfoBean when none was set, so a null check cannot show that
     * user data was missing; changes made to the returned object stay in this bean.
     */
    public PersonInfoBean getUserInfo() {
        if (userInfo == null) {
            userInfo = new PersonInfoBean();
        }
        return userInfo;
    }

    public void setUserInfo(PersonInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public int getGivenTag() {
        return givenTag;
    }

    public void setGivenTag(int givenTag) {
        this.givenTag = givenTag;
    }

    /**
     * Same lazy creation as getTagNameList; this list is independent of the remark string field.
     */
    public List<KindInfoBean> getRemarkList() {
        if (remarkList == null) {
            remarkList = new ArrayList<>();
        }
        return remarkList;
    }

    public void setRemarkList(List<KindInfoBean> remarkList) {
        this.remarkList = remarkList;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * entityId is separate from id and from the inherited idBase.
     */
    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }
}
