/*
 * Holds app-wide constants in one object: relative media directory paths built from the package
 * name, integer codes for chat state, loading and Handler messages, picker requests, review and
 * verification status, listing and category types, payment and SMS-code kinds, and three emoji
 * lists. The const values are inlined at each use site by the compiler. The directory paths and
 * emoji lists are ordinary properties, initialised together when the object is first touched, so
 * App.instance() must already be usable by then.
 */
package cn.beldarix.baseframe.base

/**
 * @描述:
 * 1. 单例静态常量
 **/
object Constant {
    /**
     * Unlike the two paths below, DIR_IMG is a var and can be reassigned at runtime; for a package
     * named a.b.c the three give android/a.b.c/image, android/a.b.c/video and android/a.b.c/audio.
     */
    var DIR_IMG = "android/${App.instance().packageName}/image"
    val DIR_VOD = "android/${App.instance().packageName}/video"
    val DIR_AUDIO = "android/${App.instance().packageName}/audio"

    const val URL_IMAGE_LOAD_OSS = "http"
    /**
     * Chat states form one contiguous range, from -1 (CHAT_CAN_NOT) up to 2 (CHAT_FOREVER).
     */
    const val CHAT_FOREVER: Int = 2
    const val CHAT_DAOQI: Int = 1
    const val CHAT_CAN: Int = 0
    const val CHAT_CAN_NOT: Int = -1
    const val HX_APP_KEY = "HX_APP_KEY_PLACEHOLDER" //环信key

    /**
     * An id like gc_42 does not start with c_, so a startsWith check on the one-to-one prefix
     * never matches a group conversation id.
     */
    const val MESSAGE_CHAT_GROUP = "gc_"       //createConversation群聊 会话id前缀
    const val MESSAGE_CHAT = "c_"             //createConversation 一对一 会话id前缀
    const val MESSAGE_EXT = "isMsgExt"         //msg扩展参数名 string
    const val CONVERSATION_EXT = "isTop"       //conversation扩展参数名 boolean

    /**
     * These message codes reuse 1001 and 1002, the same numbers as IMAGE_PICKER_PHOTO_SELECT and
     * IMAGE_PICKER_PHOTO_SELECT2, so a single switch that mixes both sets cannot tell them apart.
     */
    const val SHOW_LOADING_MSG = 1002     // 显示正在加载弹窗
    const val CANCEL_MSG = 2021        // 加载成功 取弹窗
    const val DIS_MSG = 2020
    const val ALPHA_MSG = 1001        //  透明度相关

    const val DELETE = 1
    const val JUBAO = 2

    const val REQUEST_CODE_FLOAT_WINDOW = 10101 //悬浮窗请求
    const val IMAGE_PICKER = 100                //轮播图选择
    const val VIDEO_PICKER = 110                //发布视频选择
    const val YYZZ_PICKER1 = 111                //营业执照正面选择
    const val YYZZ_PICKER2 = 112                //营业执照反面选择
    const val IMAGE_PICKER_COVER = 113          //其它封面
    const val IMAGE_PICKER_CARD_JUST = 114      //身份证正面
    const val IMAGE_PICKER_CARD_BACK = 115      //身份证反面
    const val IMAGE_PICKER_YINGYE_ZZ = 116      //营业执照
    const val IMAGE_PICKER_JINGYING_XUKE = 117  //经营许可证
    const val IMAGE_PICKER_PHOTO_SELECT = 1001
    const val IMAGE_PICKER_PHOTO_SELECT2 = 1002
    const val IMAGE_PICKER_PHOTO_SELECT3 = 1003
    const val HANDLER_MSG_WHAT_INVOKE_TIMER = 13       // 启动定时器
    const val HANDLER_MSG_WHAT_CANCEL_TIMER = 12       // 结束定时器
    const val SHIMING_PERSON = 0              //实名人像
    const val SHIMING_QIYE = 1                //实名企业
    const val TYPE_RENZHENG_JINGJIREN = 0
    const val TYPE_RENZHENG_ADMIN = 1
    const val NOTIFY_XINDEPENGYOU = 1         //新的朋友
    const val NOTIFY_SYSTEM = 0               //系统消息
    const val STATUS_RENZHENG_NO = 0          //账户未认证
    const val STATUS_RENZHENG_ZHONG = 1       //账户认证中
    const val STATUS_RENZHENG_SUCCESS = 2     //账户认证成功
    const val STATUS_RENZHENG_FAIL = 3        //账户认证失败
    const val TYPE_CATEGORY_HANGYE_PERSON = 0   //认证的经纪人的行业分类
    const val TYPE_CATEGORY_HANGYE_QIYE = 1     //认证的企业的行业分类
    const val TYPE_CATEGORY_HANGYE_YINGSHI = 2  //认证的影视主体企业分类(娱乐公司，经纪公司,影视传媒)
    const val TYPE_CATEGORY_REQUEST_HUXING = 1      //需求公共分类，户型分类
    const val TYPE_CATEGORY_REQUEST_BIAOQIAN = 2   //需求公共分类，标签分类
    /**
     * Category values overlap across groups: 3 is both WUYELEIXING and RENZHENGCAILIAO, and 9 and
     * 10 are both the entry categories and the sale/rent tags, so the group must be known before a
     * value is read.
     */
    const val TYPE_CATEGORY_REQUEST_WUYELEIXING = 3   //需求公共分类，物业类型分类
    const val TYPE_CATEGORY_RENZHENGCAILIAO = 3     //需求分类，影视行业，实名认证时候的证明材料
    const val TYPE_CATEGORY_RENZHENGQIYELEIBIE = 4  //需求分类，影视行业，实名认证时候的企业类别
    const val TYPE_CATEGORY_YINGSHILEIXING = 5      //需求分类，影视行业，影视类型
    const val TYPE_CATEGORY_NIANDAILEIXING = 6      //需求分类，影视行业，年代
    const val TYPE_CATEGORY_RUZHULEIXING = 7        //需求分类，影视行业，入驻角色描述
    const val TYPE_CATEGORY_PIFULEIBIE = 8
    const val TYPE_CATEGORY_CITIAOFENLEI = 9        //词条分类
    const val TYPE_CATEGORY_XUANZEFENLEI = 10        //词条选择分类
    const val TYPE_CATEGORY_REQUEST_BIAOQIAN_CHUSHOU = 9 //出售标签
    const val TYPE_CATEGORY_REQUEST_BIAOQIAN_CHUZU = 10  //出租标签
    const val STATUS_SHENHEZHONG = 0                //审核中
    const val STATUS_SHENHETONGGUO = 1              //审核通过
    const val STATUS_SHENHEJUJUE = 2                //审核拒绝
    const val STATUS_WEITIJIAO = -1                //未提交

    const val ENTRY_TYPE_MAIN: Int = 0              //主页进入
    const val ENTRY_TYPE_CARE: Int = 1              //关心进入
    const val ENTRY_TYPE_PINGBI: Int = 2            //屏蔽进入
    const val ENTRY_TYPE_PERSON: Int = 3            //个人主页进入

    const val PEIDUI_SHENHE_WEIZHIFU: Int = 0
    const val PEIDUI_SHENHE_SHENHEZHONG: Int = 1
    const val PEIDUI_SHENHE_TONGYI: Int = 2
    const val PEIDUI_SHENHE_JUJUE: Int = 3
    const val PEIDUI_SHENHE_FANHUI: Int = 4

    /**
     * The LIKE_ codes use -1, 0, 1, 2 and 5, and the LIKE_SINGLE_ codes below use 0, 1, 3 and 4;
     * both groups reuse 0 and 1, so a value alone does not say which set it came from.
     */
    const val LIKE_SUPER_NO: Int = -1      // 不是超级喜欢
    const val LIKE_DATA: Int = 0           // 数据喜欢
    const val LIKE_HUXIANG: Int = 2
    const val LIKE_HUXIANG_SUPER: Int = 5
    const val LIKE_COMMENT: Int = 1        // 喜欢评论

    const val LIKE_SINGLE_HIM = 0
    const val LIKE_SINGLE_MINE = 1
    const val LIKE_SINGLE_SUPER_HIM = 3
    const val LIKE_SINGLE_SUPER_MINE = 4
    const val COLLECT_DATA: Int = 0        // 数据收藏
    const val COLLECT_PERSON: Int = 1      // 人的收藏
    const val COLLECT_MUSIC: Int = 2      // 音乐收藏

    const val TYPE_TAG_JING = 1
    const val TYPE_TAG_YOU = 2
    const val TYPE_TAG_JI = 3
    const val TYPE_TAG_QIANG = 4
    const val TYPE_TAG_XIN = 5

    const val TYPE_BUTIE = 1
    const val TYPE_XIN = 2
    const val TYPE_VOD = 1

    /**主页数据类型*/
    const val TYPE_DONGTAI: Int = 0//发布首页动态展示
    /**
     * Listing codes are offsets from the four bases QIUGOU 1, QIUZU 2, CHUZU 3 and CHUSHOU 4:
     * collected +4, deleted +8, in-feed own +12, mine +16, store +20, BOT +30. For example,
     * CHUSHOU 4 becomes 8, 12, 16, 20, 24 and 34.
     */
    const val TYPE_QIUZU: Int = 2//求租
    const val TYPE_QIUGOU: Int = 1//求购
    const val TYPE_CHUZU: Int = 3 //出租
    const val TYPE_CHUSHOU: Int = 4//出售
    /**
     * TYPE_MANJIAN shares the value 0 with TYPE_DONGTAI.
     */
    const val TYPE_MANJIAN: Int = 0

    const val TYPE_CHUSHOU_DELETE: Int = 12  //删除出售
    const val TYPE_CHUZU_DELETE: Int = 11  //删除出租
    const val TYPE_QIUZU_DELETE: Int = 10  //删除求租
    const val TYPE_QIUGOU_DELETE: Int = 9   //删除求购

    const val TYPE_CHUSHOU_COLLECT: Int = 8  //收藏内的出售
    const val TYPE_CHUZU_COLLECT: Int = 7  //收藏内的出租
    const val TYPE_QIUZU_COLLECT: Int = 6  //收藏内的求租
    const val TYPE_QIUGOU_COLLECT: Int = 5  //收藏内的求购

    const val TYPE_CHUSHOU_MENDIAN: Int = 24  //门店内的出售
    const val TYPE_CHUZU_MENDIAN: Int = 23  //门店内的出租
    const val TYPE_QIUZU_MENDIAN: Int = 22  //门店内的求租
    const val TYPE_QIUGOU_MENDIAN: Int = 21  //门店内的求购

    const val TYPE_CHUSHOU_MINE: Int = 20  //我的内的出售
    const val TYPE_CHUZU_MINE: Int = 19  //我的内的出租
    const val TYPE_QIUZU_MINE: Int = 18  //我的内的求租
    const val TYPE_QIUGOU_MINE: Int = 17  //我的内的求购

    /**
     * Store-shared items exist only for rent and sale, at base +24 (27, 28); the shared-management
     * pair further down uses base +26 (29, 30).
     */
    const val TYPE_CHUSHOU_MENDIAN_SHARE: Int = 28  //门店经营中分享的出售单品
    const val TYPE_CHUZU_MENDIAN_SHARE: Int = 27  //门店经营中分享的出租单品

    /**
     * The external and share variants are ten times an in-app code: 170/180 from MINE 17/18,
     * 190/200 from MINE 19/20, 130/140 from MAIN_MINE 13/14, and 290/300 from GONGXIANG_GUANLI
     * 29/30.
     */
    const val TYPE_QIUZU_MINE_WAIBU: Int = 180  //我的外部的求租分享
    const val TYPE_QIUGOU_MINE_WAIBU: Int = 170  //我的外部的求购分享

    const val TYPE_CHUSHOU_MINE_SHARE: Int = 200  //我的内的出售分享
    const val TYPE_CHUZU_MINE_SHARE: Int = 190  //我的内的出租分享

    const val TYPE_QIUZU_MAIN_MINE_WAIBU: Int = 140  //动态外部的求租分享
    const val TYPE_QIUGOU_MAIN_MINE_WAIBU: Int = 130  //动态外部的求购分享

    const val TYPE_QIUZU_MAIN_MINE: Int = 14  //动态内的求租
    const val TYPE_QIUGOU_MAIN_MINE: Int = 13  //动态内的求购

    const val TYPE_CHUZU_MAIN_MINE: Int = 15  //动态内的出租
    const val TYPE_CHUSHOU_MAIN_MINE: Int = 16  //动态内的出售

    const val TYPE_QIUZU_MAIN_BOT: Int = 32  //动态内的BOT求租
    const val TYPE_QIUGOU_MAIN_BOT: Int = 31  //动态内的BOT求购

    const val TYPE_CHUSHOU_MAIN_BOT: Int = 34  //动态内的BOT出售
    const val TYPE_CHUZU_MAIN_BOT: Int = 33  //动态内的BOT出租

    const val TYPE_CHUSHOU_GONGXIANG_GUANLI: Int = 30  //共享管理内的出售
    const val TYPE_CHUZU_GONGXIANG_GUANLI: Int = 29  //共享管理内的出租

    const val TYPE_CHUZU_GONGXIANG_GUANLI_OTHER: Int = 290  //共享内的出租分享
    const val TYPE_CHUSHOU_GONGXIANG_GUANLI_OTHER: Int = 300  //共享内的出售分享

    /**支付分类*/
    const val TYPE_ZHIFU_WX: Int = 1//微信支付
    const val TYPE_ZHIFU_JIFEN: Int = 2//积分支付
    const val TYPE_ZHIFU_ZFB: Int = 0//支付宝支付
    const val TYPE_ZHIFU_YUE: Int = 3//余额支付
    const val TYPE_ZHIFU_YHK: Int = 4//银行卡支付

    /**手机验证分类*/
    const val CODE_REGISTER: Int = 0
    const val CODE_BIND_PHONE: Int = 1
    const val CODE_FORGET_PWD: Int = 2
    const val CODE_LOGIN: Int = 3
    const val CODE_SHIMING: Int = 4
    const val CODE_RENZHENG: Int = 5

    /**
     * 选择器分类
     */
    const val TYPE_SELECT_QUYU: Int = 0
    const val TYPE_SELECT_LEIXING: Int = 1
    const val TYPE_SELECT_HUXING: Int = 2
    const val TYPE_SELECT_ZUJIN: Int = 3
    const val TYPE_SELECT_GENGDUO: Int = 4

    const val SLEEP_TIME: Long = 300
    /**
     * Holds only a host name, with no scheme or path.
     */
    const val URL_WX_LOGO: String = "thirdwx.qlogo.cn"

    /**拍摄或相册选择分类*/
    const val TYPE_SELECT_PHOTO: Int = 101
    /**
     * TYPE_SELECT_CAMERA has the same value, 100, as IMAGE_PICKER, so the two cannot be told apart
     * by value in one switch.
     */
    const val TYPE_SELECT_CAMERA: Int = 100
    /**
     * 入驻类型id
     */
    const val RUZHU_DAOYAN: Int = 46     //影视 导演
    const val RUZHU_JUBEN: Int = 47      //影视 剧本
    const val RUZHU_YANYUAN: Int = 48     //影视 演员
    const val RUZHU_MUHOU: Int = 49      //影视 幕后
    const val RUZHU_YINGSHIZULIN: Int = 50      //影视 租厅场

    /**
     * 发布分类
     */
    const val TYPE_FABU_JUESE: Int = 0
    const val TYPE_FABU_MUHOU: Int = 1
    const val TYPE_FABU_LINSHIYY: Int = 2
    /**
     * 表情集合
     */
    val mListEmoji1: ArrayList<String> = arrayListOf("\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83E\uDD23", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05", "\uD83D\uDE06", "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0E", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE17", "\uD83D\uDE19", "\uD83D\uDE1A", "\uD83D\uDE07", "\uD83D\uDE42", "\uD83E\uDD17", "")
    val mListEmoji2: ArrayList<String> = arrayListOf("\uD83E\uDD14", "\uD83D\uDE10", "\uD83D\uDE11", "\uD83D\uDE36", "\uD83D\uDE44",  "\uD83D\uDE0F", "\uD83D\uDE23", "\uD83D\uDE25", "\uD83D\uDE2E", "\uD83E\uDD10", "\uD83D\uDE2F", "\uD83D\uDE2A", "\uD83D\uDE2B", "\uD83D\uDE34", "\uD83D\uDE0C", "\uD83D\uDE1B", "\uD83D\uDE1C", "\uD83D\uDE1D", "\uD83E\uDD24", "\uD83D\uDE12", "")
    val mListEmoji3: ArrayList<String> = arrayListOf( "\uD83D\uDE13", "\uD83D\uDE14", "\uD83D\uDE15", "\uD83D\uDE43", "\uD83E\uDD11"
            , "\uD83D\uDE32", "\uD83D\uDE33", "\uD83D\uDE41", "\uD83D\uDE16", "\uD83D\uDE1E", "\uD83D\uDE1F", "\uD83D\uDE24", "\uD83D\uDE2D", "\uD83D\uDE26", "\uD83D\uDE27", "\uD83D\uDE28", "\uD83D\uDE29", "\uD83D\uDE2C", "\uD83D\uDE30","\uD83D\uDE31", "")
}
