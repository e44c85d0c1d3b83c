package cn.beldarix.baseframe.bean;

import cn.beldarix.baseframe.basebean.BaseDataBean;

public class ZuxunListInfoBean extends BaseDataBean {
    private int id;
    private long createTime;
    private String photo;
    private String dramaName;
    private int movieTypeId;
    private String movieTypeName;
    private String director;
    private String mainPerformer;
    private String toDayPerformer;
    private String takeCity;
    private String tripAnnounceUrl;
    private String tripStartTimeStr;
    private String tripEndTimeStr;
    private String tripTakeAddress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDramaName() {
        return dramaName;
    }

    public void setDramaName(String dramaName) {
        this.dramaName = dramaName;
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

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getMainPerformer() {
        return mainPerformer;
    }

    public void setMainPerformer(String mainPerformer) {
        this.mainPerformer = mainPerformer;
    }

    public String getToDayPerformer() {
        return toDayPerformer;
    }

    public void setToDayPerformer(String toDayPerformer) {
        this.toDayPerformer = toDayPerformer;
    }

    public String getTakeCity() {
        return takeCity;
    }

    public void setTakeCity(String takeCity) {
        this.takeCity = takeCity;
    }

    public String getTripAnnounceUrl() {
        return tripAnnounceUrl;
    }

    public void setTripAnnounceUrl(String tripAnnounceUrl) {
        this.tripAnnounceUrl = tripAnnounceUrl;
    }

    public String getTripStartTimeStr() {
        return tripStartTimeStr;
    }

    public void setTripStartTimeStr(String tripStartTimeStr) {
        this.tripStartTimeStr = tripStartTimeStr;
    }

    public String getTripEndTimeStr() {
        return tripEndTimeStr;
    }

    public void setTripEndTimeStr(String tripEndTimeStr) {
        this.tripEndTimeStr = tripEndTimeStr;
    }

    public String getTripTakeAddress() {
        return tripTakeAddress;
    }

    public void setTripTakeAddress(String tripTakeAddress) {
        this.tripTakeAddress = tripTakeAddress;
    }
}
