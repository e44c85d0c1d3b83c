/*
 * Holds what a single chat message or conversation entry needs: peer and sender identity, the last
 * message text and time, unread count, media paths and sizes, location, red-packet/transfer and
 * private-chat state, and the SDK conversation type and message object. Fields are exposed through
 * plain getters and setters. The exceptions are four nested info beans, which are created empty on
 * first read, and the last-message text, which is stored raw and decoded on each read. Nothing
 * here validates or links fields, so callers fill whichever group fits the message kind.
 * MessageListComparator orders lists of these beans by lastTime.
 */
package homeapp.hzy.app.module.chat;

import cn.beldarix.baseframe.basebean.BaseDataBean;
import cn.beldarix.baseframe.basebean.DataInfoBean;
import cn.beldarix.baseframe.basebean.PersonInfoBean;
import cn.beldarix.baseframe.basebean.SearchAddressEvent;
import cn.beldarix.baseframe.bean.ChuShouZuInfoBean;
import cn.beldarix.baseframe.bean.QiuGouzuInfoBean;
import cn.beldarix.baseframe.util.StringUtil;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

public class MessageBean extends BaseDataBean {

    //是否是私密消息
    private int isPrivate;

    private boolean isClickRetry;

    //会话id
    private String conversationId;

    //昵称的备注
    private String nickNameAlias;

    /**
     * Kept apart from address, latitude and longitude below; no method here copies values between
     * the event and those fields.
     */
    private SearchAddressEvent addressEvent;

    //1.是红包显示：1，转账显示：2
    private int superType;

    //位置信息
    private String address;
    /**
     * Both coordinates default to 0.0 until set, so an unset location reads as the point 0,0
     * rather than as missing.
     */
    private double latitude;
    private double longitude;

    //名片
    private PersonInfoBean personInfoBean;

    private ChuShouZuInfoBean chuShouZuInfoBean;

    private QiuGouzuInfoBean qiuGouzuInfoBean;

    private DataInfoBean dataInfoBean;

    private boolean isAte;

    private boolean isLooked;

    private int isHideMsg;

    /**
     * The total is an int and the extra amount a long, so adding them gives a long; moneyStatus
     * and moneyMsgId sit in the same group but nothing here ties them together.
     */
    private int moneyTotalSeconds;
    private long moneyExtraSeconds;
    private int moneyStatus;

    private int redPacketRecordId;
    private int isGetData;
    //是否显示过时界面
    private int isShowPrivate;
    /**
     * Kept as text, like money below, so any arithmetic on it needs parsing first.
     */
    private String privateMoney;

    /**
     * Parallel to the money countdown fields: an int total, a long extra amount and an int status,
     * with privateMsgId alongside.
     */
    private int privateChatSeconds;
    private long privateChatExtraSeconds;
    private int privateStatus;
    private String privateMsgId;


    private String moneyMsgId;

    private String msgId;
    private String userId;
    private String nickName;
    private String headIcon;
    private String fromId;
    private String fromName;
    private String fromHeadIcon;
    private int vipStatus;//是否是vip  1：是，0：不是

    /**
     * Starts as an empty string so getLastMessage has a non-null value to decode before any setter
     * runs; the field always holds the raw, undecoded text.
     */
    private String lastMessage = "";//最后一条内容


    private long lastTime;//最后的时间

    private int unReadNum;//未读数目

    /**
     * The SDK enum here and the free-text conversationChatType below are set separately, and no
     * code in this class keeps the two consistent.
     */
    private EMConversation.EMConversationType type;//会话类型

    private String conversationChatType;//会话类型

    private String voicePath;

    private int voiceSeconds;//语音文件长度


    /**
     * An int flag, read through isReadedVoice, which despite its name returns this number rather
     * than a boolean.
     */
    private int isReadedVoice;

    private String remoteVoicePath;

    /**
     * Holds the SDK message object itself; the getter hands back this same reference, so changes
     * made through it are seen by every holder.
     */
    private EMMessage emMessage;

    /**
     * Creates and stores an empty PersonInfoBean on first read, so callers never get null, and
     * edits made through the returned object stay on this bean. Passing null to the setter makes
     * the next read create a fresh empty one.
     */
    public PersonInfoBean getPersonInfoBean() {
        if (personInfoBean == null) {
            personInfoBean = new PersonInfoBean();
        }
        return personInfoBean;
    }

    public void setPersonInfoBean(PersonInfoBean personInfoBean) {
        this.personInfoBean = personInfoBean;
    }

    /**
     * Same lazy pattern as getPersonInfoBean: the first read creates and keeps an empty
     * DataInfoBean.
     */
    public DataInfoBean getDataInfoBean() {
        if (dataInfoBean == null) {
            dataInfoBean = new DataInfoBean();
        }

        return dataInfoBean;
    }

    public void setDataInfoBean(DataInfoBean dataInfoBean) {
        this.dataInfoBean = dataInfoBean;
    }

    /**
     * Lazily creates and keeps an empty ChuShouZuInfoBean, so null is never returned.
     */
    public ChuShouZuInfoBean getChuShouZuInfoBean() {
        if (chuShouZuInfoBean == null) {
            chuShouZuInfoBean = new ChuShouZuInfoBean();
        }
        return chuShouZuInfoBean;
    }

    public void setChuShouZuInfoBean(ChuShouZuInfoBean chuShouZuInfoBean) {
        this.chuShouZuInfoBean = chuShouZuInfoBean;
    }

    /**
     * Lazily creates and keeps an empty QiuGouzuInfoBean, so null is never returned.
     */
    public QiuGouzuInfoBean getQiuGouzuInfoBean() {
        if (qiuGouzuInfoBean == null) {
            qiuGouzuInfoBean = new QiuGouzuInfoBean();
        }
        return qiuGouzuInfoBean;
    }

    public void setQiuGouzuInfoBean(QiuGouzuInfoBean qiuGouzuInfoBean) {
        this.qiuGouzuInfoBean = qiuGouzuInfoBean;
    }

    public boolean isAte() {
        return isAte;
    }

    public void setAte(boolean ate) {
        isAte = ate;
    }

    public boolean isLooked() {
        return isLooked;
    }

    public void setLooked(boolean looked) {
        isLooked = looked;
    }

    public int getIsHideMsg() {
        return isHideMsg;
    }

    public void setIsHideMsg(int isHideMsg) {
        this.isHideMsg = isHideMsg;
    }

    public int getRedPacketRecordId() {
        return redPacketRecordId;
    }

    public void setRedPacketRecordId(int redPacketRecordId) {
        this.redPacketRecordId = redPacketRecordId;
    }

    public int getIsGetData() {
        return isGetData;
    }

    public void setIsGetData(int isGetData) {
        this.isGetData = isGetData;
    }

    public int getIsShowPrivate() {
        return isShowPrivate;
    }

    public void setIsShowPrivate(int isShowPrivate) {
        this.isShowPrivate = isShowPrivate;
    }

    public String getPrivateMoney() {
        return privateMoney;
    }

    public void setPrivateMoney(String privateMoney) {
        this.privateMoney = privateMoney;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getPrivateStatus() {
        return privateStatus;
    }

    public void setPrivateStatus(int privateStatus) {
        this.privateStatus = privateStatus;
    }

    public long getPrivateChatExtraSeconds() {
        return privateChatExtraSeconds;
    }

    public void setPrivateChatExtraSeconds(long privateChatExtraSeconds) {
        this.privateChatExtraSeconds = privateChatExtraSeconds;
    }


    public String getMoneyMsgId() {
        return moneyMsgId;
    }

    public void setMoneyMsgId(String moneyMsgId) {
        this.moneyMsgId = moneyMsgId;
    }


    public int getMoneyStatus() {
        return moneyStatus;
    }

    public void setMoneyStatus(int moneyStatus) {
        this.moneyStatus = moneyStatus;
    }

    /**
     * Declared mid-class but grouped with the transfer fields by name; as a String the amount is
     * neither parsed nor checked here.
     */
    private String money;


    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }


    public long getMoneyExtraSeconds() {
        return moneyExtraSeconds;
    }

    public void setMoneyExtraSeconds(long moneyExtraSeconds) {
        this.moneyExtraSeconds = moneyExtraSeconds;
    }


    public int getMoneyTotalSeconds() {
        return moneyTotalSeconds;
    }

    public void setMoneyTotalSeconds(int moneyTotalSeconds) {
        this.moneyTotalSeconds = moneyTotalSeconds;
    }

    public int getSuperType() {
        return superType;
    }

    public void setSuperType(int superType) {
        this.superType = superType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromHeadIcon() {
        return fromHeadIcon;
    }

    public void setFromHeadIcon(String fromHeadIcon) {
        this.fromHeadIcon = fromHeadIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    //返回解码后的内容
    public String getLastMessage() {
        // Decoding runs on every call and the stored text is left untouched. setLastMessage stores
        // its argument as is, so whatever is passed in is what gets decoded on each read.
        return StringUtil.INSTANCE.decode(lastMessage);
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * MessageListComparator orders beans by this value, so a larger lastTime places a bean earlier
     * in a sorted list.
     */
    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public EMConversation.EMConversationType getType() {
        return type;
    }

    public void setType(EMConversation.EMConversationType type) {
        this.type = type;
    }

    public String getConversationChatType() {
        return conversationChatType;
    }

    public void setConversationChatType(String conversationChatType) {
        this.conversationChatType = conversationChatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public int getVoiceSeconds() {
        return voiceSeconds;
    }

    public void setVoiceSeconds(int voiceSeconds) {
        this.voiceSeconds = voiceSeconds;
    }

    /**
     * Callers compare the result with a number, since this returns the int field rather than a
     * boolean.
     */
    public int isReadedVoice() {
        return isReadedVoice;
    }

    public void setReadedVoice(int readedVoice) {
        isReadedVoice = readedVoice;
    }

    public String getRemoteVoicePath() {
        return remoteVoicePath;
    }

    public void setRemoteVoicePath(String remoteVoicePath) {
        this.remoteVoicePath = remoteVoicePath;
    }

    public EMMessage getEmMessage() {
        return emMessage;
    }

    public void setEmMessage(EMMessage emMessage) {
        this.emMessage = emMessage;
    }

    private boolean isTop;//是否置顶

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }


    private String imagePath;//图片地址


    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }


    /**
     * Local video path, thumbnail path and length in seconds; the remote video path is kept
     * separately in remoteVodPath, as remoteVoicePath is for voice.
     */
    private String vodPath;
    private String vodThumbPath;
    private int vodSeconds;

    public String getVodPath() {
        return vodPath;
    }

    public void setVodPath(String vodPath) {
        this.vodPath = vodPath;
    }

    public String getVodThumbPath() {
        return vodThumbPath;
    }

    public void setVodThumbPath(String vodThumbPath) {
        this.vodThumbPath = vodThumbPath;
    }

    public int getVodSeconds() {
        return vodSeconds;
    }

    public void setVodSeconds(int vodSeconds) {
        this.vodSeconds = vodSeconds;
    }

    public boolean isClickRetry() {
        return isClickRetry;
    }

    public void setClickRetry(boolean clickRetry) {
        isClickRetry = clickRetry;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getNickNameAlias() {
        return nickNameAlias;
    }

    public void setNickNameAlias(String nickNameAlias) {
        this.nickNameAlias = nickNameAlias;
    }

    private boolean isAcked;

    public boolean isAcked() {
        return isAcked;
    }

    public void setAcked(boolean acked) {
        isAcked = acked;
    }

    private String remoteVodPath;

    public String getRemoteVodPath() {
        return remoteVodPath;
    }

    public void setRemoteVodPath(String remoteVodPath) {
        this.remoteVodPath = remoteVodPath;
    }

    /**
     * An int kept apart from imagePath; both can be set on the same bean, and nothing here chooses
     * between them.
     */
    private int imgResources;


    public int getImgResources() {
        return imgResources;
    }

    public void setImgResources(int imgResources) {
        this.imgResources = imgResources;
    }

    public SearchAddressEvent getAddressEvent() {
        return addressEvent;
    }

    public void setAddressEvent(SearchAddressEvent addressEvent) {
        this.addressEvent = addressEvent;
    }

    public int getPrivateChatSeconds() {
        return privateChatSeconds;
    }

    public void setPrivateChatSeconds(int privateChatSeconds) {
        this.privateChatSeconds = privateChatSeconds;
    }

    public String getPrivateMsgId() {
        return privateMsgId;
    }

    public void setPrivateMsgId(String privateMsgId) {
        this.privateMsgId = privateMsgId;
    }

    //图片/视频显示的宽高，0为默认大小
    private int widthImg;
    private int heightImg;

    public int getWidthImg() { return widthImg; }

    public void setWidthImg(int widthImg) { this.widthImg = widthImg; }

    public int getHeightImg() { return heightImg; }

    public void setHeightImg(int heightImg) { this.heightImg = heightImg; }
}
