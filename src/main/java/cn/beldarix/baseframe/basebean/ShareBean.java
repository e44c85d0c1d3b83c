/*
 * Describes one entry of a share or action menu: a label, an image resource id and an int type
 * code drawn from the constants. Unlike the other beans in this package it does not extend
 * BaseDataBean and is not Serializable.
 */
package cn.beldarix.baseframe.basebean;

public class ShareBean {

    /**
     * The codes are not one unbroken range: most run 1 to 21, but TYPE_QQ is 40 and
     * TYPE_SHOUCANG_CANCEL is 60, so they cannot serve directly as indexes into a 22-slot array.
     */
    public static final int TYPE_FRIEND_QUANNEI = 1;//页面内-好友圈
    public static final int TYPE_PENGYOUQUAN = 2;//页面内-朋友圈
    public static final int TYPE_WEIXINHAOYOU = 3;//页面内-微信好友
    public static final int TYPE_QQ_ZONE = 4;//页面内-qq空间
    public static final int TYPE_WEIBO = 5;//页面内-微博
    public static final int TYPE_SHOUCANG = 6;//收藏
    public static final int TYPE_SHOUCANG_CANCEL = 60;//取消收藏
    public static final int TYPE_SAVE = 7;//保存
    public static final int TYPE_QQ = 40;//qq
    public static final int TYPE_COPY_URL = 8;//拷贝网址
    public static final int TYPE_ZHUANFA = 9;//转发
    public static final int TYPE_BUGANXINGQU = 10;//不感兴趣
    public static final int TYPE_FASIXIN = 11;//发私信
    public static final int TYPE_JUBAO = 12;//举报
    public static final int TYPE_LAHEI = 13;//拉黑
    public static final int TYPE_DELETE = 14;//删除
    public static final int TYPE_BIANJI = 15;//编辑
    public static final int TYPE_ZHIDING = 16;//置顶
    public static final int TYPE_PINGBI = 17;//屏蔽
    public static final int TYPE_FRIEND=18;//聊天的时候发送给好友
    public static final int TYPE_OPEN_URL=19;//在浏览器中打开网页
    public static final int TYPE_HAOYOU=20;//分享给好友
    public static final int TYPE_ALL_HAOYOU=21;//分享给所有好友

    private String text;
    /**
     * Holds an int resource id and stays 0 until setImgResource is called.
     */
    private int imgResource;
    private int type;//1好友圈 2朋友圈  3微信好友  4qq空间   5微博 6收藏 7保存


    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
