/*
 * Record made of plain fields: int ids and a type, two PersonInfoBean fields userInfo and
 * replyUserInfo, a list atInfo of PersonInfoBean, text and media strings, the four *Num fields
 * held as strings, int flags, and two lists of DataInfoBean, so one record can contain others. The
 * three list fields start as empty lists, so their getters return non-null until a setter passes
 * null, and every other object field starts null. Getters hand back the stored objects themselves,
 * and setters keep what they receive without copying.
 */
package cn.beldarix.baseframe.basebean;

import java.util.ArrayList;
import java.util.List;

public class DataInfoBean extends BaseDataBean {
    /**
     * id, type and userId default to 0, so an unset id cannot be told apart from a real id of 0.
     */
    private int id;
    private int type;
    private int userId;
    /**
     * No initializer: both stay null until set, so reading a field through either one needs a null
     * check first.
     */
    private PersonInfoBean userInfo;
    private PersonInfoBean replyUserInfo;
    /**
     * Typed as List, so setAtInfo accepts any List implementation, while the two list fields below
     * require an ArrayList.
     */
    private List<PersonInfoBean> atInfo = new ArrayList<>();
    private String title;
    private String content;
    private String photo;
    private String url;
    /**
     * A long, so values above Integer.MAX_VALUE, 2147483647, still fit.
     */
    private long createTime;
    private int duration;
    private String externalName;
    private String externalUrl;
    private int musicId;
    private String musicName;
    private int tagId;
    private String tagName;
    private int topicId;
    private String topicName;
    /**
     * Strings, so they hold whatever text is set; adding 1 means parsing first, for example "12"
     * becomes 13 only through Integer.parseInt, and non-numeric text makes that call throw
     * NumberFormatException.
     */
    private String viewNum;
    private String praiseNum;
    private String commentNum;
    private String forwardNum;
    /**
     * These flags are ints rather than booleans, so any int is accepted; nothing here limits them
     * to 0 or 1.
     */
    private int isCare;
    private int isPraise;
    private int isTop;
    private int isHasMore;
    /**
     * A boolean with accessors isLoading and setLoading, unlike the int flags above.
     */
    private boolean isLoading;
    private int pageNum;
    private int commentId;
    /**
     * Each element is a full DataInfoBean with its own commentList and goodsList, so nesting can
     * go to any depth; a recursive walk stops only where a list is empty or null.
     */
    private ArrayList<DataInfoBean> commentList = new ArrayList<>();
    private ArrayList<DataInfoBean> goodsList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public PersonInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(PersonInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public PersonInfoBean getReplyUserInfo() {
        return replyUserInfo;
    }

    public void setReplyUserInfo(PersonInfoBean replyUserInfo) {
        this.replyUserInfo = replyUserInfo;
    }

    /**
     * Returns the stored list, so adding to the result changes this record.
     */
    public List<PersonInfoBean> getAtInfo() {
        return atInfo;
    }

    public void setAtInfo(List<PersonInfoBean> atInfo) {
        this.atInfo = atInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getExternalName() {
        return externalName;
    }

    public void setExternalName(String externalName) {
        this.externalName = externalName;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getForwardNum() {
        return forwardNum;
    }

    public void setForwardNum(String forwardNum) {
        this.forwardNum = forwardNum;
    }

    public int getIsCare() {
        return isCare;
    }

    public void setIsCare(int isCare) {
        this.isCare = isCare;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsHasMore() {
        return isHasMore;
    }

    public void setIsHasMore(int isHasMore) {
        this.isHasMore = isHasMore;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    /**
     * Returns the stored ArrayList itself, so changes made by the caller show up here.
     */
    public ArrayList<DataInfoBean> getCommentList() {
        return commentList;
    }

    /**
     * Stores the caller's list, so the caller's later changes are seen here; null replaces the
     * empty default.
     */
    public void setCommentList(ArrayList<DataInfoBean> commentList) {
        this.commentList = commentList;
    }

    public ArrayList<DataInfoBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Same as setCommentList: the list is stored as given, null allowed.
     */
    public void setGoodsList(ArrayList<DataInfoBean> goodsList) {
        this.goodsList = goodsList;
    }
}
