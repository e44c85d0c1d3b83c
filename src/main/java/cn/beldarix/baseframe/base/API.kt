/*
 * Declares the app's HTTP contract for Retrofit. Each method names one endpoint path, and the
 * Retrofit-generated implementation turns the call's arguments into a request and the reply into
 * the declared type. Almost every method POSTs form-encoded fields and emits a BaseResponse
 * wrapper through an RxJava 1 Observable. Only upgrade uses GET, and it yields UpgradeInfoBean
 * unwrapped. Many endpoints are shared by several methods that differ only in the fields they send
 * or in a defaulted type or entryType value, so those values tell the variants apart. Paged lists
 * take a page number and a limit that defaults to a companion constant.
 */
package cn.beldarix.baseframe.base

import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.basebean.LoginInfoBean
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.basebean.ResultBean
import cn.beldarix.baseframe.basebean.UpgradeInfoBean
import cn.beldarix.baseframe.basebean.XieyiBean
import cn.beldarix.baseframe.bean.BaikeInfoBean
import cn.beldarix.baseframe.bean.ChuShouZuInfoBean
import cn.beldarix.baseframe.bean.JIfenInfoBean
import cn.beldarix.baseframe.bean.KefuInfoBean
import cn.beldarix.baseframe.bean.NotifyListInfoBean
import cn.beldarix.baseframe.bean.QianbaoListInfoBean
import cn.beldarix.baseframe.bean.QiandaoBean
import cn.beldarix.baseframe.bean.QiuGouzuInfoBean
import cn.beldarix.baseframe.bean.RenzhengInfoBean
import cn.beldarix.baseframe.bean.RenzhengPersonInfoBean
import cn.beldarix.baseframe.bean.RenzhengStatusInfoBean
import cn.beldarix.baseframe.bean.RuzhuInfoBean
import cn.beldarix.baseframe.bean.ShimingInfoBean
import cn.beldarix.baseframe.bean.ShimingRenzhengStatusBean
import cn.beldarix.baseframe.bean.VipListInfoBean
import cn.beldarix.baseframe.bean.YouhuiquanListInfoBean
import cn.beldarix.baseframe.bean.ZhaopinListInfoBean
import cn.beldarix.baseframe.bean.ZuxunListInfoBean

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

import rx.Observable

interface API {

    /**
     * Holds the shared sizes as plain val properties, read from Kotlin as API.PAGE_SIZE. Default
     * arguments are evaluated at each call, so changing a value here changes the limit sent by
     * every method that defaults to it, with no edit to those methods.
     */
    companion object {
        /**
         * Default limit for most paged lists, for example dongtaiList, careList, commentList,
         * notifyList, zushouList and ruzhuList. Calling careList(content, userId, 2) posts page=2
         * and limit=10. A caller that passes limit explicitly overrides it for that call only.
         */
        val PAGE_SIZE: Int = 10//分页一页大小
        /**
         * Used only as the default limit of replyList, so replies under one commentId are
         * requested three per page. replyList(commentId, 1) posts page=1 and limit=3, while
         * commentList defaults to a limit of 10.
         */
        val PAGE_SIZE_SMALL: Int = 3//分页一页大小
        val PAGE_SIZE_BIG: Int = 100//分页一页大小
        val DURATION: Int = 100//时长
    }

    /**
     * APP更新
     */
    @GET("static/version.json")
    fun upgrade(): Observable<UpgradeInfoBean>

    /**
     * 上传定位
     */
    @POST("user/update_info")
    @FormUrlEncoded
    fun uploadLocation(
        @Field("id") id: Int,
        @Field("lon") lon: String,
        @Field("lat") lat: String,
        @Field("localCity") localCity: String
    ): Observable<BaseResponse<String>>

    /**
     * 修改个人资料
     */
    @POST("user/update_info")
    @FormUrlEncoded
    fun updateUserInfo(
        @Field("id") id: Int,
        @Field("headIcon") headIcon: String,
        @Field("nickname") nickname: String,
        @Field("sex") sex: Int,
        @Field("mobileTwo") mobileTwo: String,
        @Field("sign") sign: String,
        @Field("address") address: String = "",
        @Field("birthday") birthday: String = ""
    ): Observable<BaseResponse<String>>

    /**
     * 修改紧急联系人
     */
    @POST("user/update_info")
    @FormUrlEncoded
    fun updateUserJinjiInfo(
        @Field("id") id: Int,
        @Field("emergencyContactName") emergencyContactName: String,
        @Field("emergencyContactPhone") emergencyContactPhone: String
    ): Observable<BaseResponse<String>>

    /**
     * 报错上传
     */
    @POST("setting/error")
    @FormUrlEncoded
    fun uploadError(
        @Field("content") content: String
    ): Observable<BaseResponse<String>>

    /**
     * 分享
     */
    @POST("user/share")
    fun share(

    ): Observable<BaseResponse<String>>

    /**
     *  注册
     */
    @POST("user/register")
    @FormUrlEncoded
    fun register(
        @Field("phone") phone: String,
        @Field("code") code: String,
        @Field("password") password: String
    ): Observable<BaseResponse<LoginInfoBean>>

    /**
     * 管理员注册
     */
    @POST("user/register_admin")
    @FormUrlEncoded
    fun register(
        @Field("name") name: String,
        @Field("cardNo") cardNo: String,
        @Field("companyName") companyName: String,
        @Field("cardFront") cardFront: String,
        @Field("cardBack") cardBack: String,
        @Field("businessPhoto") businessPhoto: String,
        @Field("account") account: String,
        @Field("password") password: String,
        @Field("code") code: String,
        @Field("recommend") recommend: String
    ): Observable<BaseResponse<String>>

    /**
     * 绑定手机号
     */
    @POST("user/update_band_phone")
    @FormUrlEncoded
    fun bindPhone(
        @Field("account") account: String,
        @Field("code") code: String,
        @Field("password") password: String = "",
        @Field("type") type: Int = 0
    ): Observable<BaseResponse<LoginInfoBean>>

    /**
     * 角色招聘发布
     */
    @POST("recruit/add")
    @FormUrlEncoded
    fun fabuJuese(
        @Field("photo") photo: String,
        @Field("companyName") companyName: String,
        @Field("dramaName") dramaName: String,
        @Field("director") director: String,
        @Field("mainPerformer") mainPerformer: String,
        @Field("movieTypeId") movieTypeId: String,
        @Field("ageTypeId") ageTypeId: String,
        @Field("playRole") playRole: String,
        @Field("startingUpTimeStr") startingUpTimeStr: String,
        @Field("advanceGroupTimeStr") advanceGroupTimeStr: String,
        @Field("cycle") cycle: String,
        @Field("salary") salary: String,
        @Field("sceneNum") sceneNum: String,
        @Field("endTimeStr") endTimeStr: String,
        @Field("isTravellingExpenses") isTravellingExpenses: String,
        @Field("choiceRoleTeam") choiceRoleTeam: String,
        @Field("choiceRoleDirector") choiceRoleDirector: String,
        @Field("choiceRoleDirectorPhone") choiceRoleDirectorPhone: String,
        @Field("choiceRoleDirectorWx") choiceRoleDirectorWx: String,
        @Field("choiceRoleDirectorEmal") choiceRoleDirectorEmal: String,
        @Field("choiceRoleDeputyDirector") choiceRoleDeputyDirector: String,
        @Field("choiceRoleDeputyDirectorPhone") choiceRoleDeputyDirectorPhone: String,
        @Field("choiceRoleDeputyDirectorWx") choiceRoleDeputyDirectorWx: String,
        @Field("takeAddress") takeAddress: String,
        @Field("auditioningAddress") auditioningAddress: String,
        @Field("content") content: String,
        @Field("type") type: Int = 0
    ): Observable<BaseResponse<String>>

    /**
     * 角色招聘修改
     */
    @POST("recruit/update")
    @FormUrlEncoded
    fun updateFabuJuese(
        @Field("id") id: Int,
        @Field("photo") photo: String,
        @Field("companyName") companyName: String,
        @Field("dramaName") dramaName: String,
        @Field("director") director: String,
        @Field("mainPerformer") mainPerformer: String,
        @Field("movieTypeId") movieTypeId: String,
        @Field("ageTypeId") ageTypeId: String,
        @Field("playRole") playRole: String,
        @Field("startingUpTimeStr") startingUpTimeStr: String,
        @Field("advanceGroupTimeStr") advanceGroupTimeStr: String,
        @Field("cycle") cycle: String,
        @Field("salary") salary: String,
        @Field("sceneNum") sceneNum: String,
        @Field("endTimeStr") endTimeStr: String,
        @Field("isTravellingExpenses") isTravellingExpenses: String,
        @Field("choiceRoleTeam") choiceRoleTeam: String,
        @Field("choiceRoleDirector") choiceRoleDirector: String,
        @Field("choiceRoleDirectorPhone") choiceRoleDirectorPhone: String,
        @Field("choiceRoleDirectorWx") choiceRoleDirectorWx: String,
        @Field("choiceRoleDirectorEmal") choiceRoleDirectorEmal: String,
        @Field("choiceRoleDeputyDirector") choiceRoleDeputyDirector: String,
        @Field("choiceRoleDeputyDirectorPhone") choiceRoleDeputyDirectorPhone: String,
        @Field("choiceRoleDeputyDirectorWx") choiceRoleDeputyDirectorWx: String,
        @Field("takeAddress") takeAddress: String,
        @Field("auditioningAddress") auditioningAddress: String,
        @Field("content") content: String,
        @Field("type") type: Int = 0
    ): Observable<BaseResponse<String>>

    /**
     * 幕后发布
     */
    @POST("recruit/add")
    @FormUrlEncoded
    fun fabuMuhou(
        @Field("photo") photo: String,
        @Field("companyName") companyName: String,
        @Field("dramaName") dramaName: String,
        @Field("director") director: String,
        @Field("mainPerformer") mainPerformer: String,
        @Field("position") position: String,
        @Field("movieTypeId") movieTypeId: String,
        @Field("ageTypeId") ageTypeId: String,
        @Field("sex") sex: String,
        @Field("cycle") cycle: String,
        @Field("salary") salary: String,
        @Field("peopleNum") peopleNum: String,
        @Field("phone") phone: String,
        @Field("choiceRoleDirectorWx") choiceRoleDirectorWx: String,
        @Field("choiceRoleDirectorEmal") choiceRoleDirectorEmal: String,
        @Field("isTravellingExpenses") isTravellingExpenses: String,
        @Field("startingUpTimeStr") startingUpTimeStr: String,
        @Field("advanceGroupTimeStr") advanceGroupTimeStr: String,
        @Field("takeAddress") takeAddress: String,
        @Field("workingAddress") workingAddress: String,
        @Field("workingWelfare") workingWelfare: String,
        @Field("content") content: String,
        @Field("type") type: Int = 1
    ): Observable<BaseResponse<String>>

    /**
     * 幕后修改
     */
    @POST("recruit/update")
    @FormUrlEncoded
    fun updateFabuMuhou(
        @Field("id") id: Int,
        @Field("photo") photo: String,
        @Field("companyName") companyName: String,
        @Field("dramaName") dramaName: String,
        @Field("director") director: String,
        @Field("mainPerformer") mainPerformer: String,
        @Field("position") position: String,
        @Field("movieTypeId") movieTypeId: String,
        @Field("ageTypeId") ageTypeId: String,
        @Field("sex") sex: String,
        @Field("cycle") cycle: String,
        @Field("salary") salary: String,
        @Field("peopleNum") peopleNum: String,
        @Field("phone") phone: String,
        @Field("choiceRoleDirectorWx") choiceRoleDirectorWx: String,
        @Field("choiceRoleDirectorEmal") choiceRoleDirectorEmal: String,
        @Field("isTravellingExpenses") isTravellingExpenses: String,
        @Field("startingUpTimeStr") startingUpTimeStr: String,
        @Field("advanceGroupTimeStr") advanceGroupTimeStr: String,
        @Field("takeAddress") takeAddress: String,
        @Field("workingAddress") workingAddress: String,
        @Field("workingWelfare") workingWelfare: String,
        @Field("content") content: String,
        @Field("type") type: Int = 1
    ): Observable<BaseResponse<String>>

    /**
     * 临时约演
     */
    @POST("recruit/add")
    @FormUrlEncoded
    fun fabuLinshiyy(
        @Field("photo") photo: String,
        @Field("companyName") companyName: String,
        @Field("dramaName") dramaName: String,
        @Field("director") director: String,
        @Field("mainPerformer") mainPerformer: String,
        @Field("movieTypeId") movieTypeId: String,
        @Field("ageTypeId") ageTypeId: String,
        @Field("sex") sex: String,
        @Field("phone") phone: String,
        @Field("choiceRoleDirectorWx") choiceRoleDirectorWx: String,
        @Field("choiceRoleDirectorEmal") choiceRoleDirectorEmal: String,
        @Field("takeAddress") takeAddress: String,
        @Field("takeTimeStr") takeTimeStr: String,
        @Field("salary") salary: String,
        @Field("auditioningAddress") auditioningAddress: String,
        @Field("advanceGroupTimeStr") advanceGroupTimeStr: String,
        @Field("tourLeader") tourLeader: String,
        @Field("content") content: String,
        @Field("type") type: Int = 2

    ): Observable<BaseResponse<String>>

    /**
     * 临时约演修改
     */
    @POST("recruit/update")
    @FormUrlEncoded
    fun updateFabuLinshiyy(
        @Field("id") id: Int,
        @Field("photo") photo: String,
        @Field("companyName") companyName: String,
        @Field("dramaName") dramaName: String,
        @Field("director") director: String,
        @Field("mainPerformer") mainPerformer: String,
        @Field("movieTypeId") movieTypeId: String,
        @Field("ageTypeId") ageTypeId: String,
        @Field("sex") sex: String,
        @Field("phone") phone: String,
        @Field("choiceRoleDirectorWx") choiceRoleDirectorWx: String,
        @Field("choiceRoleDirectorEmal") choiceRoleDirectorEmal: String,
        @Field("takeAddress") takeAddress: String,
        @Field("takeTimeStr") takeTimeStr: String,
        @Field("salary") salary: String,
        @Field("auditioningAddress") auditioningAddress: String,
        @Field("advanceGroupTimeStr") advanceGroupTimeStr: String,
        @Field("tourLeader") tourLeader: String,
        @Field("content") content: String,
        @Field("type") type: Int = 2
    ): Observable<BaseResponse<String>>

    /**
     * 招聘删除
     */
    @POST("recruit/del")
    @FormUrlEncoded
    fun deleteZhaopin(
        @Field("recruitId") recruitId: String

    ): Observable<BaseResponse<String>>


    /**
     * 忘记密码
     */
    @POST("user/update_password")
    @FormUrlEncoded
    fun forgetPwd(
        @Field("account") account: String,
        @Field("code") code: String,
        @Field("newPassword") newPassword: String,
        @Field("password") password: String = ""
    ): Observable<BaseResponse<LoginInfoBean>>


    /**
     * 发送验证码
     */
    @POST("user/send_code")
    @FormUrlEncoded
    fun sendCode(
        @Field("phone") phone: String,
        @Field("action") action: Int
    ): Observable<BaseResponse<String>>

    /**
     * 登录
     */
    @POST("user/login")
    @FormUrlEncoded
    fun loginByCode(
        @Field("account") account: String,
        @Field("code") code: String,
        @Field("entryType") entryType: Int = 1
    ): Observable<BaseResponse<LoginInfoBean>>

    /**
     * 密码登录
     */
    @POST("user/login")
    @FormUrlEncoded
    fun loginByPwdPhone(
        @Field("account") account: String,
        @Field("password") password: String,
        @Field("entryType") entryType: Int = 0
    ): Observable<BaseResponse<LoginInfoBean>>

    /**
     * 微信登录
     */
    @POST("user/login_by_third")
    @FormUrlEncoded
    fun weixinLogin(
        @Field("account") account: String,
        @Field("nickname") nickname: String,
        @Field("headIcon") headIcon: String,
        @Field("type") type: Int = 2
    ): Observable<BaseResponse<LoginInfoBean>>

    /**
     * QQ登录
     */
    @POST("user/login_by_third")
    @FormUrlEncoded
    fun qqLogin(
        @Field("account") account: String,
        @Field("nickname") nickname: String,
        @Field("headIcon") headIcon: String,
        @Field("type") type: Int = 1
    ): Observable<BaseResponse<LoginInfoBean>>

    /**
     * 首页
     * 首页广告
     */
    @POST("platform/bannerList")
    @FormUrlEncoded
    fun bannerList(
        @Field("type") type: Int = 0
    ): Observable<BaseResponse<List<KindInfoBean>>>


    /**
     * 分类列表
     */
    @POST("category/list")
    @FormUrlEncoded
    fun kindList(
        @Field("type") type: Int
    ): Observable<BaseResponse<List<KindInfoBean>>>

    /**
     * 分类列表
     * 按父级分类
     */
    @POST("category/list")
    @FormUrlEncoded
    fun kindList(
        @Field("type") type: Int,
        @Field("parentId") parentId: Int
    ): Observable<BaseResponse<List<KindInfoBean>>>

    /**
     * 全部分类
     */
    @POST("category/category_all")
    @FormUrlEncoded
    fun kindListLeixing(
        @Field("type") type: Int
    ): Observable<BaseResponse<List<KindInfoBean>>>

    /**
     * 全部地区
     */
    @POST("platform/area_all")
    @FormUrlEncoded
    fun areaListMain(
        @Field("level") level: Int = 1
    ): Observable<BaseResponse<List<KindInfoBean>>>

    /**
     * 获取地区列表
     */
    @POST("platform/areaList")
    @FormUrlEncoded
    fun areaList(
        @Field("level") level: Int = 0
    ): Observable<BaseResponse<List<KindInfoBean>>>

    /**
     * 动态列表
     */
    @POST("information/list")
    @FormUrlEncoded
    fun dongtaiList(
        @Field("entryType") entryType: Int,
        @Field("page") page: Int,
        @Field("userId") userId: Int,
        @Field("content") content: String,
        @Field("type") type: Int = 0,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>


    /**
     * 关注
     */
    @POST("user/care")
    @FormUrlEncoded
    fun careUser(
        @Field("hisId") hisId: Int

    ): Observable<BaseResponse<ResultBean>>


    /**
     * 点赞
     */
    @POST("information/praise")
    @FormUrlEncoded
    fun likeContent(
        @Field("objectId") objectId: Int,
        @Field("objectType") objectType: Int

    ): Observable<BaseResponse<ResultBean>>

    /**
     * 关注列表
     */
    @POST("user/care_list")
    @FormUrlEncoded
    fun careList(
        @Field("content") content: String,
        @Field("userId") userId: Int,
        @Field("page") page: Int,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<PersonInfoBean>>>


    /**
     * 热门搜索
     */
    @POST("platform/top_search")
    fun hotSearchList(

    ): Observable<BaseResponse<List<KindInfoBean>>>

    /**
     * 评论列表
     */
    @POST("information/commentPage")
    @FormUrlEncoded
    fun commentList(
        @Field("informationId") informationId: Int,
        @Field("page") page: Int,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>


    /**
     * 评论回复列表
     */
    @POST("information/commentReply")
    @FormUrlEncoded
    fun replyList(
        @Field("commentId") commentId: Int,
        @Field("page") page: Int,
        @Field("limit") limit: Int = PAGE_SIZE_SMALL
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>


    /**
     * 发表评论
     */
    @POST("information/comment")
    @FormUrlEncoded
    fun addComment(
        @Field("objectId") objectId: Int,
        @Field("replyId") replyId: Int,
        @Field("content") content: String,
        @Field("atTargetIds") atTargetIds: String,
        @Field("objectType") objectType: Int = 0
    ): Observable<BaseResponse<DataInfoBean>>


    /**
     * 删除评论
     */
    @POST("information/commentDel")
    @FormUrlEncoded
    fun deleteComment(
        @Field("commentId") commentId: Int
    ): Observable<BaseResponse<String>>


    /**
     * 删除动态
     */
    @POST("information/del")
    @FormUrlEncoded
    fun deleteContent(
        @Field("informationId") informationId: String
    ): Observable<BaseResponse<String>>


    /**
     * 动态详情
     */
    @POST("information/info")
    @FormUrlEncoded
    fun dongtaiDetail(
        @Field("informationId") informationId: Int
    ): Observable<BaseResponse<DataInfoBean>>


    /**
     * 视频列表
     */
    @POST("information/list")
    @FormUrlEncoded
    fun vodList(
        @Field("entryType") entryType: Int,
        @Field("page") page: Int,
        @Field("userId") userId: Int,
        @Field("content") content: String,
        @Field("type") type: Int = 1,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * 图片列表
     */
    @POST("gallery/pageByDate")
    @FormUrlEncoded
    fun photoList(
        @Field("page") page: Int,
        @Field("userId") userId: Int,
        @Field("type") type: Int = 0,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * 个人详情
     */
    @POST("user/info")
    @FormUrlEncoded
    fun userInfo(
        @Field("userId") userId: Int

    ): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 发表帖子
     */
    @POST("information/add")
    @FormUrlEncoded
    fun fabuDongtai(
        @Field("content") content: String,
        @Field("photo") photo: String,
        @Field("lon") lon: String,
        @Field("lat") lat: String,
        @Field("localCity") localCity: String,
        @Field("type") type: Int = 0,
        @Field("title") title: String = "",
        @Field("categoryId") categoryId: String = ""

    ): Observable<BaseResponse<String>>

    /**
     * 发表视频
     */
    @POST("information/add")
    @FormUrlEncoded
    fun fabuVod(
        @Field("content") content: String,
        @Field("url") url: String,
        @Field("duration") duration: Int,
        @Field("lon") lon: String,
        @Field("lat") lat: String,
        @Field("localCity") localCity: String,
        @Field("type") type: Int = 1,
        @Field("categoryId") categoryId: String = ""

    ): Observable<BaseResponse<String>>


    /**
     * 好友列表
     */
    @POST("user/friend_list")
    @FormUrlEncoded
    fun friendList(
        @Field("content") content: String,
        @Field("userId") userId: Int,
        @Field("page") page: Int,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<PersonInfoBean>>>

    /**
     * 粉丝列表
     */
    @POST("user/fans_list")
    @FormUrlEncoded
    fun fansList(
        @Field("content") content: String,
        @Field("userId") userId: Int,
        @Field("page") page: Int,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<PersonInfoBean>>>


    /**
     * 屏蔽
     */
    @POST("user/shield")
    @FormUrlEncoded
    fun pingbi(
        @Field("targetId") targetId: Int,
        @Field("type") type: Int = 0
    ): Observable<BaseResponse<String>>


    /**
     * 屏蔽列表
     */
    @POST("user/shield_list")
    @FormUrlEncoded
    fun pingbiList(
        @Field("page") page: Int,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<PersonInfoBean>>>

    /**
     * 搜索人
     */
    @POST("user/search")
    @FormUrlEncoded
    fun searchPerson(
        @Field("content") content: String,
        @Field("page") page: Int,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<PersonInfoBean>>>

    /**
     * 我的
     * 钱包明细
     */
    @POST("user/wallet_bill_list")
    @FormUrlEncoded
    fun qianbaoList(
        @Field("page") page: Int,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<QianbaoListInfoBean>>>

    /**
     * 我的
     * 优惠券
     */
    @POST("user/couponPage")
    @FormUrlEncoded
    fun youhuiquanList(
        @Field("page") page: Int,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<YouhuiquanListInfoBean>>>

    /**
     * 充值VIP
     */
    @POST("payment/recharge_vip")
    @FormUrlEncoded
    fun chongzhiVip(
        @Field("pay") pay: Int,
        @Field("vipId") vipId: Int
    ): Observable<BaseResponse<String>>

    /**
     * 充值积分
     */
    @POST("payment/recharge_integral")
    @FormUrlEncoded
    fun chongzhijifen(
        @Field("pay") pay: Int,
        @Field("money") money: String
    ): Observable<BaseResponse<String>>

    /**
     * 我的
     * 积分信息
     */
    @POST("user/integral_info")

    fun jifenInfo(

    ): Observable<BaseResponse<JIfenInfoBean>>

    /**
     * 我的
     * 协议
     */
    @POST("platform/getProtocol")
    @FormUrlEncoded
    fun getXieyi(
        @Field("type") type: Int
    ): Observable<BaseResponse<XieyiBean>>

    /**
     * 我的
     * VIP列表
     */
    @POST("platform/getVipList")

    fun getVipList(

    ): Observable<BaseResponse<List<VipListInfoBean>>>

    /**
     * 我的
     * 客服
     */
    @POST("platform/getCustomerService")

    fun kefuInfo(

    ): Observable<BaseResponse<KefuInfoBean>>

    /**
     * 我的
     * 留言
     */
    @POST("user/leavingMsg_add")
    @FormUrlEncoded
    fun addLiuyan(
        @Field("customerServiceId") customerServiceId: Int,
        @Field("content") content: String,
        @Field("url") url: String
    ): Observable<BaseResponse<String>>


    /**
     * 举报
     */
    @POST("platform/reportAdd")
    @FormUrlEncoded
    fun jubao(
        @Field("type") type: Int,
        @Field("reportedId") reportedId: Int,
        @Field("reason") reason: String,
        @Field("pics") pics: String
    ): Observable<BaseResponse<String>>

    /**
     * 我的
     * 留言批量删除
     */
    @POST("user/leavingMsg_batch_del")
    @FormUrlEncoded
    fun deleteLiuyan(
        @Field("leavingMsgIds") leavingMsgIds: String

    ): Observable<BaseResponse<String>>

    /**
     * 我的
     * 提交反馈
     */
    @POST("platform/feedback")
    @FormUrlEncoded
    fun fankui(
        @Field("content") content: String,
        @Field("picture") picture: String
    ): Observable<BaseResponse<String>>

    /**
     * 我的
     * 每日签到
     */
    @POST("user/sign_in")

    fun qiandao(

    ): Observable<BaseResponse<QiandaoBean>>

    /**
     * 我的
     * 消息通知列表
     */
    @POST("notice/page")
    @FormUrlEncoded
    fun notifyList(
        @Field("type") type: Int,
        @Field("page") page: Int,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<NotifyListInfoBean>>>

    /**
     * 消息概要
     */
    @POST("notice/simpleMsg")
    fun simpleNotify(

    ): Observable<BaseResponse<List<NotifyListInfoBean>>>

    /**
     * 批量删除消息
     */
    @POST("notice/batch_delete")
    @FormUrlEncoded
    fun deleteNotify(
        @Field("noticeIds") noticeIds: String
    ): Observable<BaseResponse<String>>


    /**
     * 首页
     * 求购租分享列表
     */
    @POST("userShare/list")
    @FormUrlEncoded
    fun qiugouZuShareList(
        @Field("type") type: Int,
        @Field("page") page: Int,
        @Field("areaId") areaId: String,
        @Field("givenTag") givenTag: Int,
        @Field("userId") userId: Int,
        @Field("isShare") isShare: Int,
        @Field("content") content: String,
        @Field("isRemark") isRemark: Int?,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<QiuGouzuInfoBean>>>

    /**
     * 首页
     * 租售列表
     */
    @POST("leaseSell/leaseSell_list")
    @FormUrlEncoded
    fun zushouList(
        @Field("type") type: Int,
        @Field("page") page: Int,
        @Field("entryType") entryType: Int,
        @Field("givenTag") givenTag: Int,
        @Field("userId") userId: Int,
        @Field("isShare") isShare: Int,
        @Field("content") content: String,
        @Field("areaId") areaId: String,
        @Field("estateType") estateType: String,
        @Field("apartmentLayoutId") apartmentLayoutId: String,
        @Field("minPrice") minPrice: String,
        @Field("maxPrice") maxPrice: String,
        @Field("ascription") ascription: String,
        @Field("storeyLevel") storeyLevel: String,
        @Field("minMeasureArea") minMeasureArea: String,
        @Field("maxMeasureArea") maxMeasureArea: String,
        @Field("renovation") renovation: String,
        @Field("direction") direction: String,
        @Field("leaseType") leaseType: String,
        @Field("payType") payType: String,
        @Field("shopId") shopId: String,
        @Field("publishTimeType") publishTimeType: String,
        @Field("beginTime") beginTime: String,
        @Field("endTime") endTime: String,
        @Field("isDelete") isDelete: Int,
        @Field("companyId") companyId: Int,
        @Field("isRemark") isRemark: Int?,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<ChuShouZuInfoBean>>>

    /**
     * 首页
     * 租售分享列表
     */
    @POST("userShare/list")
    @FormUrlEncoded
    fun zushouShareList(
        @Field("type") type: Int,
        @Field("page") page: Int,
        @Field("givenTag") givenTag: Int,
        @Field("userId") userId: Int,
        @Field("isShare") isShare: Int,
        @Field("content") content: String,
        @Field("areaId") areaId: String,
        @Field("estateType") estateType: String,
        @Field("apartmentLayoutId") apartmentLayoutId: String,
        @Field("minPrice") minPrice: String,
        @Field("maxPrice") maxPrice: String,
        @Field("ascription") ascription: String,
        @Field("storeyLevel") storeyLevel: String,
        @Field("minMeasureArea") minMeasureArea: String,
        @Field("maxMeasureArea") maxMeasureArea: String,
        @Field("renovation") renovation: String,
        @Field("direction") direction: String,
        @Field("leaseType") leaseType: String,
        @Field("payType") payType: String,
        @Field("isRemark") isRemark: Int?,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<ChuShouZuInfoBean>>>

    /**
     * 首页
     * 发布房源分享
     */
    @POST("userShare/add")
    @FormUrlEncoded
    fun addShareFangyuan(
        @Field("entityIds") entityIds: String,
        @Field("type") type: Int
    ): Observable<BaseResponse<String>>

    /**
     * 首页
     * 二次分享房源分享
     */
    @POST("userShare/update")
    @FormUrlEncoded
    fun shareFangyuanSecond(
        @Field("userShareIds") userShareIds: String,
        @Field("isShare") isShare: Int
    ): Observable<BaseResponse<String>>

    /**
     * 首页
     * 删除房源分享
     */
    @POST("userShare/del")
    @FormUrlEncoded
    fun deleteShareFangyuan(
        @Field("userShareId") userShareId: String

    ): Observable<BaseResponse<String>>


    /**
     * 首页
     * 租售详情
     */
    @POST("leaseSell/leaseSell_info")
    @FormUrlEncoded
    fun chuzuShouDetail(
        @Field("leaseSellId") leaseSellId: Int,
        @Field("userShareId") userShareId: Int

    ): Observable<BaseResponse<ChuShouZuInfoBean>>

    /**
     * 首页
     * 收藏/取消收藏
     */
    @POST("leaseSell/collect")
    @FormUrlEncoded
    fun collectContent(
        @Field("objectId") objectId: Int,
        @Field("objectType") objectType: Int,
        @Field("userShareId") userShareId: Int
    ): Observable<BaseResponse<ResultBean>>

    /**
     * 首页
     * 租售收藏列表
     */
    @POST("leaseSell/collectPage")
    @FormUrlEncoded
    fun collectListChuzushou(
        @Field("objectType") objectType: Int,
        @Field("page") page: Int,
        @Field("content") content: String,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<ChuShouZuInfoBean>>>

    /**
     * 首页
     * 求购租收藏列表
     */
    @POST("leaseSell/collectPage")
    @FormUrlEncoded
    fun collectListQiugouzu(
        @Field("objectType") objectType: Int,
        @Field("page") page: Int,
        @Field("content") content: String,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<QiuGouzuInfoBean>>>


    /**
     * 首页
     * 求购租列表
     */
    @POST("leaseSell/leasePurchase_list")
    @FormUrlEncoded
    fun qiugouZuList(
        @Field("type") type: Int,
        @Field("page") page: Int,
        @Field("entryType") entryType: Int,
        @Field("givenTag") givenTag: Int,
        @Field("userId") userId: Int,
        @Field("isShare") isShare: Int,
        @Field("content") content: String,
        @Field("shopId") shopId: String,
        @Field("publishTimeType") publishTimeType: String,
        @Field("beginTime") beginTime: String,
        @Field("endTime") endTime: String,
        @Field("isDelete") isDelete: Int,
        @Field("companyId") companyId: Int,
        @Field("isRemark") isRemark: Int?,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<QiuGouzuInfoBean>>>

    /**
     * 首页
     * 发布出售
     */
    @POST("leaseSell/leaseSell_add")
    @FormUrlEncoded
    fun fabuChushou(
        @Field("photo") photo: String,
        @Field("areaId") areaId: String,
        @Field("estateType") estateType: String,
        @Field("floorName") floorName: String,
        @Field("storeyLevel") storeyLevel: String,
        @Field("storey") storey: String,
        @Field("apartmentLayoutId") apartmentLayoutId: String,
        @Field("apartmentLayoutStr") apartmentLayoutStr: String,
        @Field("floorUnderMeasureArea") floorUnderMeasureArea: String,
        @Field("floorUpMeasureArea") floorUpMeasureArea: String,
        @Field("renovation") renovation: String,
        @Field("price") price: String,
        @Field("schoolName") schoolName: String,
        @Field("direction") direction: String,
        @Field("parkingPlaceNum") parkingPlaceNum: String,
        @Field("bikeGarage") bikeGarage: String,
        @Field("garage") garage: String,
        @Field("basement") basement: String,
        @Field("storeroom") storeroom: String,
        @Field("garden") garden: String,

        @Field("propertyRight") propertyRight: String,
        @Field("isKey") isKey: String,
        @Field("tagIds") tagIds: String,
        @Field("description") description: String,
        @Field("remark") remark: String,
        @Field("givenTag") givenTag: String,
        @Field("isShare") isShare: Int,
        @Field("type") type: Int = 0,
    ): Observable<BaseResponse<String>>



    /**
     * 首页
     * 发布出租
     */
    @POST("leaseSell/leaseSell_add")
    @FormUrlEncoded
    fun fabuChuzu(
        @Field("photo") photo: String,
        @Field("areaId") areaId: String,
        @Field("estateType") estateType: String,
        @Field("floorName") floorName: String,
        @Field("storeyLevel") storeyLevel: String,
        @Field("storey") storey: String,
        @Field("apartmentLayoutId") apartmentLayoutId: String,
        @Field("apartmentLayoutStr") apartmentLayoutStr: String,
        @Field("leaseType") leaseType: String,
        @Field("bedroomType") bedroomType: String,
        @Field("floorUnderMeasureArea") floorUnderMeasureArea: String,
        @Field("floorUpMeasureArea") floorUpMeasureArea: String,
        @Field("renovation") renovation: String,
        @Field("price") price: String,
        @Field("direction") direction: String,
        @Field("payType") payType: String,
        @Field("isKey") isKey: String,
        @Field("tagIds") tagIds: String,
        @Field("description") description: String,
        @Field("remark") remark: String,
        @Field("givenTag") givenTag: String,
        @Field("isShare") isShare: Int,
        @Field("type") type: Int = 1,
    ): Observable<BaseResponse<String>>


    /**
     * 首页
     * 修改出售
     */
    @POST("leaseSell/leaseSell_update")
    @FormUrlEncoded
    fun updateFabuChushou(
        @Field("id") id: Int,
        @Field("photo") photo: String,
        @Field("areaId") areaId: String,
        @Field("estateType") estateType: String,
        @Field("floorName") floorName: String,
        @Field("storeyLevel") storeyLevel: String,
        @Field("storey") storey: String,
        @Field("apartmentLayoutId") apartmentLayoutId: String,
        @Field("apartmentLayoutStr") apartmentLayoutStr: String,
        @Field("floorUnderMeasureArea") floorUnderMeasureArea: String,
        @Field("floorUpMeasureArea") floorUpMeasureArea: String,
        @Field("renovation") renovation: String,
        @Field("price") price: String,
        @Field("schoolName") schoolName: String,
        @Field("direction") direction: String,
        @Field("parkingPlaceNum") parkingPlaceNum: String,
        @Field("bikeGarage") bikeGarage: String,
        @Field("garage") garage: String,
        @Field("basement") basement: String,
        @Field("storeroom") storeroom: String,
        @Field("garden") garden: String,

        @Field("propertyRight") propertyRight: String,
        @Field("isKey") isKey: String,
        @Field("tagIds") tagIds: String,
        @Field("description") description: String,
        @Field("remark") remark: String,
        @Field("givenTag") givenTag: String,
        @Field("type") type: Int = 0,
    ): Observable<BaseResponse<String>>

    /**
     * 首页
     * 修改出租
     */
    @POST("leaseSell/leaseSell_update")
    @FormUrlEncoded
    fun updateFabuChuzu(
        @Field("id") id: Int,
        @Field("photo") photo: String,
        @Field("areaId") areaId: String,
        @Field("estateType") estateType: String,
        @Field("floorName") floorName: String,
        @Field("storeyLevel") storeyLevel: String,
        @Field("storey") storey: String,
        @Field("apartmentLayoutId") apartmentLayoutId: String,
        @Field("apartmentLayoutStr") apartmentLayoutStr: String,
        @Field("leaseType") leaseType: String,
        @Field("bedroomType") bedroomType: String,
        @Field("floorUnderMeasureArea") floorUnderMeasureArea: String,
        @Field("floorUpMeasureArea") floorUpMeasureArea: String,
        @Field("renovation") renovation: String,
        @Field("price") price: String,
        @Field("direction") direction: String,
        @Field("payType") payType: String,
        @Field("isKey") isKey: String,
        @Field("tagIds") tagIds: String,
        @Field("description") description: String,
        @Field("remark") remark: String,
        @Field("givenTag") givenTag: String,
        @Field("type") type: Int = 1,
    ): Observable<BaseResponse<String>>

    /**
     * 首页
     * 租售分享状态
     */
    @POST("leaseSell/leaseSell_update")
    @FormUrlEncoded
    fun updateChushouZuShare(
        @Field("id") id: Int,
        @Field("isShare") isShare: Int
    ): Observable<BaseResponse<String>>

    /**
     * 首页
     * 租售备注
     */
    @POST("leaseSell/leaseSell_update")
    @FormUrlEncoded
    fun updateFabuChushou(
        @Field("id") id: Int,
        @Field("remark") remark: String
    ): Observable<BaseResponse<String>>

    /**
     * 首页
     * 租售备注
     */
    @POST("leaseSell/leaseSell_update")
    @FormUrlEncoded
    fun updateFabuChuzu(
        @Field("id") id: Int,
        @Field("remark") remark: String
    ): Observable<BaseResponse<String>>


    /**
     * 　租售删除
     */
    @POST("leaseSell/leaseSell_del")
    @FormUrlEncoded
    fun deleteContentWuli(
        @Field("leaseSellId") leaseSellId: String

    ): Observable<BaseResponse<String>>

    /**
     * 租售删除
     */
    @POST("leaseSell/leaseSell_logic_del")
    @FormUrlEncoded
    fun deleteContentLuoji(
        @Field("leaseSellId") leaseSellId: String

    ): Observable<BaseResponse<String>>

    /**
     * 首页
     * 求购租详情
     */
    @POST("leaseSell/leasePurchase_info")
    @FormUrlEncoded
    fun qiugouZuDetail(
        @Field("leasePurchaseId") leasePurchaseId: Int

    ): Observable<BaseResponse<QiuGouzuInfoBean>>

    /**
     * 首页
     * 发布求租
     */
    @POST("leaseSell/leasePurchase_add")
    @FormUrlEncoded
    fun fabuQiuzu(
        @Field("areaId") areaId: String,
        @Field("description") description: String,
        @Field("remark") remark: String,
        @Field("floorName") floorName: String,
        @Field("content") content: String,
        @Field("isPushShare") isPushShare: Int,
        @Field("type") type: Int = 1
    ): Observable<BaseResponse<String>>

    /**
     * 首页
     * 发布求购
     */
    @POST("leaseSell/leasePurchase_add")
    @FormUrlEncoded
    fun fabuQiugou(
        @Field("areaId") areaId: String,
        @Field("description") description: String,
        @Field("remark") remark: String,
        @Field("floorName") floorName: String,
        @Field("content") content: String,
        @Field("isPushShare") isPushShare: Int,
        @Field("type") type: Int = 0
    ): Observable<BaseResponse<String>>


    /**
     * 首页
     * 修改求租
     */
    @POST("leaseSell/leasePurchase_update")
    @FormUrlEncoded
    fun updateFabuQiuzu(
        @Field("id") id: Int,
        @Field("areaId") areaId: String,
        @Field("description") description: String,
        @Field("remark") remark: String,
        @Field("floorName") floorName: String,
        @Field("content") content: String,
        @Field("type") type: Int = 1
    ): Observable<BaseResponse<String>>

    /**
     * 首页
     * 修改求购
     */
    @POST("leaseSell/leasePurchase_update")
    @FormUrlEncoded
    fun updateFabuQiugou(
        @Field("id") id: Int,
        @Field("areaId") areaId: String,
        @Field("description") description: String,
        @Field("remark") remark: String,
        @Field("floorName") floorName: String,
        @Field("content") content: String,
        @Field("type") type: Int = 0
    ): Observable<BaseResponse<String>>


    /**
     * 首页
     * 求购租备注
     */
    @POST("leaseSell/leasePurchase_update")
    @FormUrlEncoded
    fun updateFabuQiuzu(
        @Field("id") id: Int,
        @Field("remark") remark: String
    ): Observable<BaseResponse<String>>

    /**
     * 首页
     * 求购租备注
     */
    @POST("leaseSell/leasePurchase_update")
    @FormUrlEncoded
    fun updateFabuQiugou(
        @Field("id") id: Int,
        @Field("remark") remark: String
    ): Observable<BaseResponse<String>>

    /**
     * 首页
     * 求购租刷新时间
     */
    @POST("leaseSell/leasePurchase_update")
    @FormUrlEncoded
    fun updateQiugouzuShareTime(
        @Field("id") id: Int
    ): Observable<BaseResponse<String>>

    /**
     * 　求购租删除
     */
    @POST("leaseSell/leasePurchase_del")
    @FormUrlEncoded
    fun deleteContentWuliQiugou(
        @Field("leasePurchaseId") leaseSellId: String

    ): Observable<BaseResponse<String>>

    /**
     * 求购租删除
     */
    @POST("leaseSell/leasePurchase_logic_del")
    @FormUrlEncoded
    fun deleteContentLuojiQiugou(
        @Field("leasePurchaseId") leaseSellId: String

    ): Observable<BaseResponse<String>>

    /**
     * 门店列表
     */
    @POST("user/listByShopAdminUser")
    @FormUrlEncoded
    fun kindListMendian(
        @Field("userId") userId: Int
    ): Observable<BaseResponse<List<KindInfoBean>>>

    /**
     * 首页
     * 百科列表
     */
    @POST("wiki/list")
    @FormUrlEncoded
    fun baikeList(
        @Field("page") page: Int,
        @Field("content") content: String,
        @Field("userId") userId: Int = 0,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<BaikeInfoBean>>>

    /**
     * 首页
     * 百科添加
     */
    @POST("wiki/add")
    @FormUrlEncoded
    fun addBaike(
        @Field("name") name: String,
        @Field("categoryId") categoryId: String,
        @Field("photo") photo: String,
        @Field("description") description: String,
        @Field("customizeContent") customizeContent: String,
        @Field("customizeWorks") customizeWorks: String,
        @Field("articleName") articleName: String,
        @Field("url") url: String,
        @Field("websiteName") websiteName: String,
        @Field("publishTimeStr") publishTime: String,
        @Field("quoteTimeStr") quoteTime: String,
        @Field("galleryUrl") galleryUrl: String
    ): Observable<BaseResponse<String>>

    /**
     * 首页
     * 百科修改
     */
    @POST("wiki/update")
    @FormUrlEncoded
    fun updateBaike(
        @Field("id") id: Int,
        @Field("name") name: String,
        @Field("categoryId") categoryId: String,
        @Field("photo") photo: String,
        @Field("description") description: String,
        @Field("customizeContent") customizeContent: String,
        @Field("customizeWorks") customizeWorks: String,
        @Field("articleName") articleName: String,
        @Field("url") url: String,
        @Field("websiteName") websiteName: String,
        @Field("publishTimeStr") publishTime: String,
        @Field("quoteTimeStr") quoteTime: String,
        @Field("galleryUrl") galleryUrl: String
    ): Observable<BaseResponse<String>>

    /**
     * 组讯
     * 组讯列表
     */
    @POST("groupNews/list")
    @FormUrlEncoded
    fun zuXunList(
        @Field("page") page: Int,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<ZuxunListInfoBean>>>


    /**
     * 组讯
     * 组讯删除
     */
    @POST("groupNews/del")
    @FormUrlEncoded
    fun deleteZuxun(
        @Field("groupNewsId") groupNewsId: String

    ): Observable<BaseResponse<String>>

    /**
     * 组讯
     * 组讯添加
     */
    @POST("groupNews/add")
    @FormUrlEncoded
    fun addZuxun(
        @Field("photo") photo: String,
        @Field("dramaName") dramaName: String,
        @Field("movieTypeId") movieTypeId: String,
        @Field("director") director: String,
        @Field("mainPerformer") mainPerformer: String,
        @Field("toDayPerformer") toDayPerformer: String,
        @Field("takeCity") takeCity: String,
        @Field("tripStatus") tripStatus: Int,
        @Field("tripAnnounceUrl") tripAnnounceUrl: String,
        @Field("tripStartTimeStr") tripStartTimeStr: String,
        @Field("tripEndTimeStr") tripEndTimeStr: String,
        @Field("tripTakeAddress") tripTakeAddress: String
    ): Observable<BaseResponse<String>>

    /**
     * 组讯
     * 组讯修改
     */
    @POST("groupNews/update")
    @FormUrlEncoded
    fun updateZuxun(
        @Field("id") id: Int,
        @Field("photo") photo: String,
        @Field("dramaName") dramaName: String,
        @Field("movieTypeId") movieTypeId: String,
        @Field("director") director: String,
        @Field("mainPerformer") mainPerformer: String,
        @Field("toDayPerformer") toDayPerformer: String,
        @Field("takeCity") takeCity: String,
        @Field("tripStatus") tripStatus: Int,
        @Field("tripAnnounceUrl") tripAnnounceUrl: String,
        @Field("tripStartTimeStr") tripStartTimeStr: String,
        @Field("tripEndTimeStr") tripEndTimeStr: String,
        @Field("tripTakeAddress") tripTakeAddress: String
    ): Observable<BaseResponse<String>>

    /**
     * 我的
     * 认证状态
     */
    @POST("user/authentication_status")
    @FormUrlEncoded
    fun renzhengStatus(
        @Field("type") type: Int = 0
    ): Observable<BaseResponse<RenzhengStatusInfoBean>>

    /**
     * 认证
     * 提交认证
     */
    @POST("user/authentication_save")
    @FormUrlEncoded
    fun addRenzheng(
        @Field("type") type: Int,
        @Field("name") name: String,
        @Field("cardNo") cardNo: String,
        @Field("companyName") companyName: String,
        @Field("cardFront") cardFront: String,
        @Field("cardBack") cardBack: String,
        @Field("businessPhoto") businessPhoto: String
    ): Observable<BaseResponse<String>>

    /**
     * 认证
     * 修改认证
     */
    @POST("user/authentication_update")
    @FormUrlEncoded
    fun updateRenzheng(
        @Field("id") id: Int,
        @Field("name") name: String,
        @Field("cardNo") cardNo: String,
        @Field("companyName") companyName: String,
        @Field("cardFront") cardFront: String,
        @Field("cardBack") cardBack: String,
        @Field("businessPhoto") businessPhoto: String
    ): Observable<BaseResponse<String>>

    /**
     * 认证
     * 个人相关
     */
    @POST("user/authenticationSave")
    @FormUrlEncoded
    fun addRenzhengPerson(
        @Field("tradeId") tradeId: String,
        @Field("materialType") materialType: String,
        @Field("organnization") organnization: String,
        @Field("position") position: String,
        @Field("explainShowType") explainShowType: String,
        @Field("explains") explains: String,
        @Field("credentialsNo") credentialsNo: String,
        @Field("worksName") worksName: String,
        @Field("proveMaterial") proveMaterial: String,
        @Field("extralProveMaterial") extralProveMaterial: String,
        @Field("extraUrlOne") extraUrlOne: String,
        @Field("extraUrlTwo") extraUrlTwo: String,
        @Field("extraUrlThree") extraUrlThree: String,
        @Field("type") type: Int = 0
    ): Observable<BaseResponse<String>>
    /**
     * 认证
     * 个人修改
     */
    @POST("user/authenticationUpdate")
    @FormUrlEncoded
    fun updateRenzhengPerson(
        @Field("id") id: Int,
        @Field("tradeId") tradeId: String,
        @Field("materialType") materialType: String,
        @Field("organnization") organnization: String,
        @Field("position") position: String,
        @Field("explainShowType") explainShowType: String,
        @Field("explains") explains: String,
        @Field("credentialsNo") credentialsNo: String,
        @Field("worksName") worksName: String,
        @Field("proveMaterial") proveMaterial: String,
        @Field("extralProveMaterial") extralProveMaterial: String,
        @Field("extraUrlOne") extraUrlOne: String,
        @Field("extraUrlTwo") extraUrlTwo: String,
        @Field("extraUrlThree") extraUrlThree: String
    ): Observable<BaseResponse<String>>
    /**
     * 认证
     * 认证信息
     */
    @POST("user/authenticationInfo")
    @FormUrlEncoded
    fun renzhengInfo(
        @Field("type") type: Int

    ): Observable<BaseResponse<RenzhengInfoBean>>
    /**
     * 认证
     * 认证详情
     */
    @POST("user/authentication_info")
    @FormUrlEncoded
    fun renzhengDetail(
        @Field("type") type: Int

    ): Observable<BaseResponse<RenzhengPersonInfoBean>>

    /**
     * 认证
     * 企业认证
     */
    @POST("payment/user_authentication")
    @FormUrlEncoded
    fun addRenzhengQiye(
        @Field("pay") pay: Int,
        @Field("name") name: String,
        @Field("information") information: String,
        @Field("tradeId") tradeId: String,
        @Field("proveMaterial") proveMaterial: String,
        @Field("extralProveMaterial") extralProveMaterial: String,
        @Field("enterpriseName") enterpriseName: String,
        @Field("enterpriseNo") enterpriseNo: String,
        @Field("operateName") operateName: String,
        @Field("operatePhone") operatePhone: String,
        @Field("code") code: String
    ): Observable<BaseResponse<String>>
    /**
     * 认证
     * 企业修改
     */
    @POST("user/authenticationUpdate")
    @FormUrlEncoded
    fun updateRenzhengQiye(
        @Field("id") id: Int,
        @Field("name") name: String,
        @Field("information") information: String,
        @Field("tradeId") tradeId: String,
        @Field("proveMaterial") proveMaterial: String,
        @Field("extralProveMaterial") extralProveMaterial: String,
        @Field("enterpriseName") enterpriseName: String,
        @Field("enterpriseNo") enterpriseNo: String,
        @Field("operateName") operateName: String,
        @Field("operatePhone") operatePhone: String,
        @Field("code") code: String
    ): Observable<BaseResponse<String>>
    /**
     * 认证
     * 实名认证
     */
    @POST("user/realNameUserSave")
    @FormUrlEncoded
    fun addShiming(
        @Field("realType") realType: Int,
        @Field("realName") realName: String,
        @Field("cardNo") cardNo: String,
        @Field("cardJust") cardJust: String,
        @Field("cardBack") cardBack: String,
        @Field("realPhone") realPhone: String,
        @Field("code") code: String
    ): Observable<BaseResponse<String>>
    /**
     * 认证
     * 实名认证修改
     */
    @POST("user/realNameUserUpdate")
    @FormUrlEncoded
    fun updateShiming(
        @Field("id") id: Int,
        @Field("realName") realName: String,
        @Field("cardNo") cardNo: String,
        @Field("cardJust") cardJust: String,
        @Field("cardBack") cardBack: String,
        @Field("realPhone") realPhone: String,
        @Field("code") code: String
    ): Observable<BaseResponse<String>>


    /**
     * 认证
     * 实名认证信息
     */
    @POST("user/realNameUserInfo")
    @FormUrlEncoded
    fun shimingInfo(
        @Field("type") type: Int

    ): Observable<BaseResponse<ShimingInfoBean>>

    /**
     * 认证
     * 实名认证状态
     */
    @POST("user/realNameUserStatus")
    fun shimingStatus(

    ): Observable<BaseResponse<ShimingRenzhengStatusBean>>


    /**
     * 入驻演员
     */
    @POST("user/settledInSave")
    @FormUrlEncoded
    fun ruzhuYanyuan(
        @Field("photo") photo: String,
        @Field("name") name: String,
        @Field("occupation") occupation: String,
        @Field("nativePlace") nativePlace: String,
        @Field("categoryId") categoryId: String,
        @Field("performerType") performerType: String,
        @Field("works") works: String,
        @Field("workStatus") workStatus: String,
        @Field("singleSign") singleSign: String,
        @Field("singleUrl") singleUrl: String,
        @Field("experienceSign") experienceSign: String,
        @Field("experienceUrl") experienceUrl: String,
        @Field("type") type: Int = 48
    ): Observable<BaseResponse<String>>
    /**
     * 入驻导演
     */
    @POST("user/settledInSave")
    @FormUrlEncoded
    fun ruzhuDaoyan(
        @Field("photo") photo: String,
        @Field("name") name: String,
        @Field("occupation") occupation: String,
        @Field("nativePlace") nativePlace: String,
        @Field("works") works: String,
        @Field("achievement") achievement: String,
        @Field("workStatus") workStatus: String,
        @Field("singleSign") singleSign: String,
        @Field("singleUrl") singleUrl: String,
        @Field("experienceSign") experienceSign: String,
        @Field("experienceUrl") experienceUrl: String,
        @Field("type") type: Int = 46
    ): Observable<BaseResponse<String>>
    /**
     * 入驻幕后
     */
    @POST("user/settledInSave")
    @FormUrlEncoded
    fun ruzhuMuhou(
        @Field("photo") photo: String,
        @Field("name") name: String,
        @Field("occupation") occupation: String,
        @Field("nativePlace") nativePlace: String,
        @Field("categoryId") categoryId: String,
        @Field("startTimeStr") startTimeStr: String,
        @Field("works") works: String,
        @Field("achievement") achievement: String,
        @Field("workStatus") workStatus: String,
        @Field("collaborateBackstageCrew") collaborateBackstageCrew: String,
        @Field("singleSign") singleSign: String,
        @Field("singleUrl") singleUrl: String,
        @Field("experienceSign") experienceSign: String,
        @Field("experienceUrl") experienceUrl: String,
        @Field("type") type: Int = 49
    ): Observable<BaseResponse<String>>
    /**
     * 入驻剧本
     */
    @POST("user/settledInSave")
    @FormUrlEncoded
    fun ruzhuJuben(
        @Field("photo") photo: String,
        @Field("name") name: String,
        @Field("author") author: String,
        @Field("categoryId") categoryId: String,
        @Field("movieTypeId") movieTypeId: String,
        @Field("theme") theme: String,
        @Field("startTimeStr") startTimeStr: String,
        @Field("endTimeStr") endTimeStr: String,
        @Field("works") works: String,
        @Field("isCopyright") isCopyright: String,
        @Field("copyrightNo") copyrightNo: String,
        @Field("singleSign") singleSign: String,
        @Field("singleUrl") singleUrl: String,
        @Field("experienceSign") experienceSign: String,
        @Field("experienceUrl") experienceUrl: String,
        @Field("type") type: Int = 47
    ): Observable<BaseResponse<String>>

    /**
     * 入驻租赁
     */
    @POST("user/settledInSave")
    @FormUrlEncoded
    fun ruzhuZulin(
        @Field("photo") photo: String,
        @Field("name") name: String,
        @Field("amount") amount: String,
        @Field("price") price: String,
        @Field("contact") contact: String,
        @Field("contactPhone") contactPhone: String,
        @Field("contactAddress") contactAddress: String,
        @Field("singleSign") singleSign: String,
        @Field("singleUrl") singleUrl: String,
        @Field("type") type: Int = 50
    ): Observable<BaseResponse<String>>

    /**
     * 入驻信息  根据type
     */
    @POST("user/settledInInfo")
    @FormUrlEncoded
    fun ruzhuInfo(
        @Field("type") type: Int
    ): Observable<BaseResponse<RuzhuInfoBean>>

    /**
     * 入驻列表  根据type
     */
    @POST("user/settledInList")
    @FormUrlEncoded
    fun ruzhuList(
        @Field("type") type: Int,
        @Field("page") page: Int,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<RuzhuInfoBean>>>

    /**
     * 修改入驻 演员
     */
    @POST("user/settledInUpdate")
    @FormUrlEncoded
    fun updateRuzhuYanyuan(
        @Field("id") id: Int,
        @Field("photo") photo: String,
        @Field("name") name: String,
        @Field("occupation") occupation: String,
        @Field("nativePlace") nativePlace: String,
        @Field("categoryId") categoryId: String,
        @Field("performerType") performerType: String,
        @Field("works") works: String,
        @Field("workStatus") workStatus: String,
        @Field("singleSign") singleSign: String,
        @Field("singleUrl") singleUrl: String,
        @Field("experienceSign") experienceSign: String,
        @Field("experienceUrl") experienceUrl: String,
        @Field("type") type: Int = 48
    ): Observable<BaseResponse<String>>
    /**
     * 修改入驻 导演
     */
    @POST("user/settledInUpdate")
    @FormUrlEncoded
    fun updateRuzhuDaoyan(
        @Field("id") id: Int,
        @Field("photo") photo: String,
        @Field("name") name: String,
        @Field("occupation") occupation: String,
        @Field("nativePlace") nativePlace: String,
        @Field("works") works: String,
        @Field("achievement") achievement: String,
        @Field("workStatus") workStatus: String,
        @Field("singleSign") singleSign: String,
        @Field("singleUrl") singleUrl: String,
        @Field("experienceSign") experienceSign: String,
        @Field("experienceUrl") experienceUrl: String,
        @Field("type") type: Int = 46
    ): Observable<BaseResponse<String>>
    /**
     * 修改入驻 幕后
     */
    @POST("user/settledInUpdate")
    @FormUrlEncoded
    fun updateRuzhuMuhou(
        @Field("id") id: Int,
        @Field("photo") photo: String,
        @Field("name") name: String,
        @Field("occupation") occupation: String,
        @Field("nativePlace") nativePlace: String,
        @Field("categoryId") categoryId: String,
        @Field("startTimeStr") startTimeStr: String,
        @Field("works") works: String,
        @Field("achievement") achievement: String,
        @Field("workStatus") workStatus: String,
        @Field("collaborateBackstageCrew") collaborateBackstageCrew: String,
        @Field("singleSign") singleSign: String,
        @Field("singleUrl") singleUrl: String,
        @Field("experienceSign") experienceSign: String,
        @Field("experienceUrl") experienceUrl: String,
        @Field("type") type: Int = 49
    ): Observable<BaseResponse<String>>

    /**
     * 修改入驻 剧本
     */
    @POST("user/settledInUpdate")
    @FormUrlEncoded
    fun updateRuzhuJuben(
        @Field("id") id: Int,
        @Field("photo") photo: String,
        @Field("name") name: String,
        @Field("author") author: String,
        @Field("categoryId") categoryId: String,
        @Field("movieTypeId") movieTypeId: String,
        @Field("theme") theme: String,
        @Field("startTimeStr") startTimeStr: String,
        @Field("endTimeStr") endTimeStr: String,
        @Field("works") works: String,
        @Field("isCopyright") isCopyright: String,
        @Field("copyrightNo") copyrightNo: String,
        @Field("singleSign") singleSign: String,
        @Field("singleUrl") singleUrl: String,
        @Field("experienceSign") experienceSign: String,
        @Field("experienceUrl") experienceUrl: String,
        @Field("type") type: Int = 47
    ): Observable<BaseResponse<String>>


    /**
     * 修改入驻 租赁
     */
    @POST("user/settledInUpdate")
    @FormUrlEncoded
    fun updateRuzhuZulin(
        @Field("id") id: Int,
        @Field("photo") photo: String,
        @Field("name") name: String,
        @Field("amount") amount: String,
        @Field("price") price: String,
        @Field("contact") contact: String,
        @Field("contactPhone") contactPhone: String,
        @Field("contactAddress") contactAddress: String,
        @Field("singleSign") singleSign: String,
        @Field("singleUrl") singleUrl: String,
        @Field("type") type: Int = 50
    ): Observable<BaseResponse<String>>


    /**
     * 招聘列表
     */
    @POST("recruit/list")
    @FormUrlEncoded
    fun zhaopinList(
        @Field("type") type: Int,
        @Field("page") page: Int,
        @Field("limit") limit: Int = PAGE_SIZE
    ): Observable<BaseResponse<BasePageInfoBean<ZhaopinListInfoBean>>>

    /**
     * 创建推广
     */
    @POST("payment/create_popularize")
    @FormUrlEncoded
    fun addTuiguang(
        @Field("pay") pay: Int,
        @Field("type") type: String,
        @Field("entityLogo") logo: String,
        @Field("entityName") name: String,
        @Field("entityDescription") description: String,
        @Field("entityPhoto") photo: String,
        @Field("entityDuration") duration: Int,
        @Field("entityUrl") url: String,
        @Field("region") region: String,
        @Field("sex") sex: String,
        @Field("age") age: String,
        @Field("appArea") appArea: String,
        @Field("startTimeStr") startTimeStr: String,
        @Field("endTimeStr") endTimeStr: String
    ): Observable<BaseResponse<String>>
}
