/*
 * Shows one property listing's detail screen, with a sale layout (type 4) or a rental layout (type
 * 3). The listing is either handed over as a sticky EventBus event or fetched from the server by
 * objectId and userShareId. onCreate reads the intent extras and calls initView, which builds the
 * three RecyclerView adapters and then either renders the handed-over listing through initViewData
 * or calls requestData, whose success callback renders through the same method. initViewData is
 * the single renderer: it updates the fields info, type, objectId and userId, fills the banner,
 * prices, attribute grids, remarks, tags and the poster's card, and rewires every click handler,
 * so it can run again after refresh or a saved remark. A PublishEvent of type 8 sends the current
 * listing to a chat contact as a message that carries the listing as JSON.
 */
package homeapp.hzy.app.module.activity

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.ExecutorObj
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.bean.ChuShouZuInfoBean
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.getName
import cn.beldarix.baseframe.util.getUrl
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.util.toYearMonthDayQianbao
import cn.beldarix.baseframe.util.setCircleImageUrl
import cn.beldarix.baseframe.util.setImageUrl
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.viewSetLayoutParamsMarginLinear
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration
import cn.beldarix.baseframe.widget.pagetrans.ViewPageSlideUtil

import com.google.gson.Gson
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.chat.ChatActivity
import homeapp.hzy.app.module.chat.MessageExtBean
import homeapp.hzy.app.module.chat.PublishEvent
import homeapp.hzy.app.module.dialog.InputContentDialogFragment
import homeapp.hzy.app.widget.TagLayout

import java.text.DecimalFormat
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_chus_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

class ChusDetailActivity : AppBaseActivity() {
    /**
     * Carries a listing from newInstance to the new activity as a sticky EventBus event, so the
     * whole object does not have to go into the intent.
     */
    class KindInfoEvent {
        var info: ChuShouZuInfoBean? = null
    }

    /**
     * Backs recycler_view_grid with mListGrid, which holds either the short four-row attribute
     * list or the full list, depending on the toggle button.
     */
    private lateinit var mAdapterGrid: BaseRecyclerAdapter<BaseDataBean>
    /**
     * Four-column summary grid with floor, renovation, area and layout, filled by initListData2.
     */
    private lateinit var mAdapterGrid2: BaseRecyclerAdapter<BaseDataBean>
    /**
     * Rows copied from the listing's remarkList.
     */
    internal lateinit var mAdapterBeizhu: BaseRecyclerAdapter<KindInfoBean>
    /**
     * Read from the intent; when true, the remark section and the edit icon are shown.
     */
    private var isShowBeizhu = false
    /**
     * When true, the time line shows the share creation time instead of the publish time, even if
     * the listing is not marked as a secondary share.
     */
    private var isShowShareTime = false
    /**
     * Taken from the intent, then overwritten from info1.userId on every render.
     */
    internal var userId = 0
    /**
     * Id that remark and collect requests target; on each render it is reset from entityId, or
     * from id when entityId is 0.
     */
    internal var objectId = 0
    /**
     * 4 selects the sale layout and 3 the rental layout; initViewData overwrites the intent value
     * from the listing's own type.
     */
    internal var type = 0
    /**
     * Set by eventInfo when a listing was handed over and by initViewData on every render; it is
     * also serialized into chat messages and passed to the edit screen.
     */
    internal var info: ChuShouZuInfoBean? = null
    private var title = ""
    private var eventType = ""
    /**
     * Sent with both the detail request and the collect request; 0 when the caller gave none.
     */
    private var userShareId = 0
    /**
     * When nonzero, the poster card is filled from a separate user-info request for this id, not
     * from the listing's userInfo.
     */
    private var shareUserIdToChat = 0
    /**
     * The adapters keep these exact list objects, so the lists are always cleared and refilled in
     * place, never reassigned.
     */
    private val mListGrid = ArrayList<BaseDataBean>()
    internal val mListBeizhu = ArrayList<KindInfoBean>()
    private val mListGrid2 = ArrayList<BaseDataBean>()


    override fun getLayoutId(): Int {
        return R.layout.activity_chus_detail
    }


    override fun getEmptyLayout(): View {
        return root_layout
    }

    /**
     * Stores the handed-over listing; initView takes the direct render path only if this has
     * already run by the time initView runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: KindInfoEvent) {
        info = event.info
    }

    override fun onStart() {
        super.onStart()
        // Clears every sticky event on start, so a later launch without a listing does not receive
        // this one again.
        EventBusUtil.removeAllSticky()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each extra falls back to the field's initial value when it is absent.
        type = intent.getIntExtra("type", type)
        objectId = intent.getIntExtra("objectId", objectId)
        userShareId = intent.getIntExtra("userShareId", userShareId)
        shareUserIdToChat = intent.getIntExtra("shareUserIdToChat", shareUserIdToChat)
        userId = intent.getIntExtra("userId", userId)
        isShowBeizhu = intent.getBooleanExtra("isShowBeizhu", isShowBeizhu)
        isShowShareTime = intent.getBooleanExtra("isShowShareTime", isShowShareTime)
        title = intent.getStringExtra("title")
        eventType = intent.getStringExtra("eventType")
        // initView must run after the extras are read, because it branches on isShowBeizhu and
        // shareUserIdToChat.
        initView()
    }

    override fun onResume() {
        super.onResume()
        // viewPageSlideUtil stays null until the banner is built, so this call and the ones in
        // onPause and onDestroy do nothing before the first render.
        removeAndPostRunnable()
    }

    override fun onDestroy() {
        super.onDestroy()
        removeAllCallback()
    }

    override fun onPause() {
        super.onPause()
        removeRunnable()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun initView() {
        // The remark text list starts hidden in both branches; dianjixianshi toggles it later.
        if (isShowBeizhu){
            beizhu_layout.visibility =  View.VISIBLE
            beizhu_text_layout.visibility =  View.GONE
            bianji_img.visibility = View.VISIBLE
        }else{
            beizhu_layout.visibility =  View.GONE
            beizhu_text_layout.visibility =  View.GONE
            bianji_img.visibility = View.GONE
        }
        bianji_img.setImageResource(R.drawable.qg_bianji)
        bianji_img.setOnClickListener {
            if (isFastClick()){
                return@setOnClickListener
            }
            // Passes the current info, which is still null if the icon is tapped before any data
            // has arrived; type 4 opens the edit screen with the sale title and every other type
            // with the rental title.
            FabuChushouActivity.newInstance(mContext,if (type==4)"编辑出售" else "编辑出租",type,info,null)
        }
        biaoti_text.text = title
        more_img.setImageResource(R.drawable.qg_zhuanfa)
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)

        // Pull-to-refresh reloads through requestData directly, without the full-page loading
        // state that initData shows.
        srl.setEnableRefresh(true)
        srl.setOnRefreshListener {
            requestData()
        }
        // A height of half the width gives a 2:1 banner; for example, 1080 px wide becomes 540 px
        // tall.
        val screenW = App.getDisplayW()
        val screenH = (screenW / 2.0f).toInt()

        //设置顶部滑动广告条的固定比例
        viewSetLayoutParamsWh(viewpager_layout_main_top, screenW, screenH)

        mAdapterGrid = initMainRecyclerAdapterGrid(mContext, recycler_view_grid, mListGrid)
        mAdapterGrid2 = initMainRecyclerAdapterGrid2(mContext, recycler_view_grid2, mListGrid2)
        mAdapterBeizhu = initMainRecyclerAdapterBeizhu(mContext, recycler_view_beizhu, mListBeizhu)
        // With a handed-over listing the screen renders at once, with no detail request, while the
        // poster's info is still fetched when shareUserIdToChat is set; without one, initData
        // shows loading and fetches.
        info?.let {
            if (shareUserIdToChat!=0){
                requestUserInfo(shareUserIdToChat)
            }
            initViewData(it)
        }?:initData()
    }

    /**
     * Wires a character counter to contentEdit: editText shows "n/200", and tapping layout opens
     * the input dialog with a 200-character limit. The dialog writes its result into contentEdit,
     * so the watcher fires; for example, 37 confirmed characters show as "37/200".
     */
    private fun setXuqiu(editText: TextView,contentEdit: TextView,layout: FrameLayout) {
        editText.text = "0/200"
        //输入时更新字数提示
        contentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                editText.text = "${s?.length ?: 0}/200"
            }
        })
        layout.setOnClickListener {
            openInputContentDialog(contentEdit, 200)
        }
    }

    /**
     * Opens an input dialog prefilled with textView's hint and current text, then writes the
     * confirmed content back into textView; fast repeated taps are ignored.
     */
    private fun openInputContentDialog(textView: TextView, maxLength: Int = 60, isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
        if (!mContext.isFastClick()) {
            val dialogFragment = InputContentDialogFragment.newInstance(textView.hint.toString(), textView.text.toString(), maxLength, isInputNumber, isInputFloat)
            dialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    textView.text = content
                }
            }
            dialogFragment.show(supportFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }

    /**
     * Builds the expanded attribute list shown after the toggle. Each int code is mapped through
     * its label array only when it falls inside the array, otherwise "--" is shown; for example,
     * storeyLevel 7 is outside 0 until 6, so the floor shows "--". A non-empty storey string takes
     * precedence over the storeyLevel label.
     */
    private fun initListDataAll(info: ChuShouZuInfoBean){
        DecimalFormat("0")
        DecimalFormat("0.00")
        val arrLouceng = arrayOf("低楼层", "中低层", "中间层", "中上层", "高楼层","其他")
        val arrZhuangx = arrayOf("毛坯", "简装", "中装","老精装","精装","豪装")
        val arrChaoxiang = arrayOf("东", "南", "西", "北")
        val arrChuzulx = arrayOf("整租", "合租")
        val arrWoshilx = arrayOf("整租", "主卧", "次卧")
        val arrFukuan = arrayOf("押一付一", "押一付三", "押一付六", "年付")

        val louCeng = if (info.storeyLevel in 0 until arrLouceng.size) info.storeyLevel else -1
        val strLouceng = if (louCeng < 0) "--" else arrLouceng[louCeng]

        val zhuangxiu = if (info.renovation in 0 until arrZhuangx.size) info.renovation else -1
        val strZhuangxiu = if (zhuangxiu < 0) "--" else arrZhuangx[zhuangxiu]

        val chaoxiang = if (info.direction in 0 until arrChaoxiang.size) info.direction else -1
        val strChaoxiang = if (chaoxiang < 0) "--" else arrChaoxiang[chaoxiang]

        val chuzulx = if (info.leaseType in 0 until arrChuzulx.size) info.leaseType else -1
        val strChuzulx = if (chuzulx >= 0) arrChuzulx[chuzulx] else ""

        val woshilx = if (info.bedroomType in 0 until arrWoshilx.size) info.bedroomType else -1
        val strWoshilx = if (woshilx >= 0) arrWoshilx[woshilx] else ""

        val fukuan = if (info.payType in 0 until arrFukuan.size) info.payType else -1
        val strFukuan = if (fukuan < 0) "--" else arrFukuan[fukuan]
        // Type 3 builds 11 rows and every other type builds 17. listStr, listContent and
        // listSelect are parallel arrays and must keep the same length and order, because the loop
        // indexes all three by listStr.indices.
        if (type==3){
            mListGrid.clear()
            val listStr = arrayOf("楼盘区域", "付款方式", "物业类型","钥"+getString(R.string.empty_text_one)+getString(R.string.empty_text_one)+"匙",
                    "楼盘名称","楼"+getString(R.string.empty_text_one)+getString(R.string.empty_text_one)+"层","户"+getString(R.string.empty_text_one)+getString(R.string.empty_text_one)+"型",
                    "面"+getString(R.string.empty_text_one)+"积(㎡)","装"+getString(R.string.empty_text_one)+getString(R.string.empty_text_one)+"修","租金(万/年)","朝"+getString(R.string.empty_text_one)+getString(R.string.empty_text_one)+"向")

            // The key row's text is always the same; only its selected state differs, set from
            // isKey != 0, and the grid adapter applies that state to content_text.isSelected.
            val listContent = arrayOf(info!!.areaName?:"",strFukuan,info!!.estateTypeName?:"","无",
                    info!!.floorName?:"",if (info!!.storey.isNullOrEmpty())strLouceng else info!!.storey,
                    if (info!!.apartmentLayoutName.isNullOrEmpty())"--" else info!!.apartmentLayoutName,StringUtil.formatPrice(info!!.floorUnderMeasureArea),
                    strZhuangxiu,StringUtil.formatPrice(info!!.price),strChaoxiang
                    )

            val listSelect = arrayOf(false,false,false,(info!!.isKey!=0),
                    false,false,
                    false,false,
                    false,false,false)

            for (i in listStr.indices){
                val info = BaseDataBean()
                info.titleBase = listStr[i]
                info.contentBase = listContent[i]
                info.selectBase = listSelect[i]
                mListGrid.add(info)
            }
        }else{
            mListGrid.clear()
            val listStr = arrayOf("楼盘区域", "楼盘名称", "物业类型","钥"+getString(R.string.empty_text_one)+getString(R.string.empty_text_one)+"匙",
                    "楼"+getString(R.string.empty_text_one)+getString(R.string.empty_text_one)+"层","户"+getString(R.string.empty_text_one)+getString(R.string.empty_text_one)+"型",
                    "面"+getString(R.string.empty_text_one)+"积(㎡)","装"+getString(R.string.empty_text_one)+getString(R.string.empty_text_one)+"修","售价(万元)",
                    "学"+getString(R.string.empty_text_one)+getString(R.string.empty_text_one)+"区","朝"+getString(R.string.empty_text_one)+getString(R.string.empty_text_one)+"向","车"+getString(R.string.empty_text_one)+"位(个)",
                    "自行车库(㎡)","汽车库(㎡)","地下室(㎡)","储藏室(㎡)","花"+getString(R.string.empty_text_one)+"园(㎡)")

            // Numeric extras of zero or below show "--" instead of a formatted zero; a non-empty
            // schoolName is shown as is.
            val listContent = arrayOf(info.areaName?:"",info.floorName?:"",info.estateTypeName?:"","无",
                    if (info.storey.isNullOrEmpty())strLouceng else info!!.storey,
                    if (info.apartmentLayoutName.isNullOrEmpty())"--" else info!!.apartmentLayoutName,StringUtil.formatPrice(info.floorUnderMeasureArea),
                    strZhuangxiu,StringUtil.formatPrice(info!!.price),if (info.schoolName.isNullOrEmpty()) "--" else info.schoolName,
                    strChaoxiang,if (info.parkingPlaceNum<=0) "--" else StringUtil.formatPrice(info.parkingPlaceNum),
                    if (info!!.bikeGarage<=0)"--" else StringUtil.formatPrice(info!!.bikeGarage),if (info!!.garage<=0)"--" else StringUtil.formatPrice(info!!.garage),if (info!!.basement<=0) "--" else StringUtil.formatPrice(info!!.basement),
                    if (info!!.storeroom<=0) "--" else StringUtil.formatPrice(info!!.storeroom),if (info.garden<=0) "--" else StringUtil.formatPrice(info.garden))

            val listSelect = arrayOf(false,false,false,(info.isKey!=0),
                    false,false,
                    false,false,
                    false,false,false,
                    false,false,false,
                    false,false,false)

            for (i in listStr.indices){
                val info = BaseDataBean()
                info.titleBase = listStr[i]
                info.contentBase = listContent[i]
                info.selectBase = listSelect[i]
                mListGrid.add(info)
            }
        }
        // The adapter holds mListGrid itself, so one full notify after the refill is enough.
        mAdapterGrid.notifyDataSetChanged()
    }

    /**
     * Builds the collapsed four-row form of the attribute grid. Its rows match the first four rows
     * of initListDataAll for the same type, so toggling only appends or removes the later rows.
     */
    private fun initListData(info: ChuShouZuInfoBean) {
        val arrFukuan = arrayOf("押一付一", "押一付三", "押一付六", "年付")
        if (type==3){
            val fukuan = if (info.payType in 0 until arrFukuan.size) info.payType else -1
            val strFukuan = if (fukuan < 0) "--" else arrFukuan[fukuan]
            mListGrid.clear()
            val listStr = arrayOf("楼盘区域", "付款方式", "物业类型","钥"+getString(R.string.empty_text_one)+getString(R.string.empty_text_one)+"匙")
            val listContent = arrayOf(info!!.areaName?:"",strFukuan,info!!.estateTypeName?:"","无")
            val listSelect = arrayOf(false,false,false,(info!!.isKey!=0))
            for (i in listStr.indices){
                val info = BaseDataBean()
                info.titleBase = listStr[i]
                info.contentBase = listContent[i]
                info.selectBase = listSelect[i]
                mListGrid.add(info)
            }
        }else{
            mListGrid.clear()
            val listStr = arrayOf("楼盘区域", "楼盘名称", "物业类型","钥"+getString(R.string.empty_text_one)+getString(R.string.empty_text_one)+"匙")
            val listContent = arrayOf(info.areaName?:"",info.floorName?:"",
                    info.estateTypeName?:"","无")
            val listSelect = arrayOf(false,false,false,(info.isKey!=0))
            for (i in listStr.indices){
                val info = BaseDataBean()
                info.titleBase = listStr[i]
                info.contentBase = listContent[i]
                info.selectBase = listSelect[i]
                mListGrid.add(info)
            }

        }

        mAdapterGrid.notifyDataSetChanged()
    }

    /**
     * Fills the four summary cells; area gets a "㎡" suffix, and a missing storey or layout falls
     * back the same way as in the full list.
     */
    private fun initListData2(info: ChuShouZuInfoBean) {
        val arrLouceng = arrayOf("低楼层", "中低层", "中间层", "中上层", "高楼层","其他")
        val arrZhuangx = arrayOf("毛坯", "简装", "中装","老精装","精装","豪装")
        val louCeng = if (info.storeyLevel in 0 until arrLouceng.size) info.storeyLevel else -1
        val strLouceng = if (louCeng < 0) "--" else arrLouceng[louCeng]
        val zhuangxiu = if (info.renovation in 0 until arrZhuangx.size) info.renovation else -1
        val strZhuangxiu = if (zhuangxiu < 0) "--" else arrZhuangx[zhuangxiu]
        mListGrid2.clear()
        val listStr = arrayOf("楼层", "装修", "面积","户型")
        val listContent = arrayOf(if (info.storey.isNullOrEmpty())strLouceng else info.storey,strZhuangxiu,StringUtil.formatPrice(info.floorUnderMeasureArea)+"㎡",
                if (info.apartmentLayoutName.isNullOrEmpty())"--" else info.apartmentLayoutName)

        for (i in listStr.indices){
            val info = BaseDataBean()
            info.titleBase = listStr[i]
            info.contentBase = listContent[i]
            mListGrid2.add(info)
        }
        mAdapterGrid2.notifyDataSetChanged()
    }

    /**
     * Replaces the remark rows wholesale from the listing; duplicates in remarkList are shown as
     * they are.
     */
    private fun initListDataBeizhu(info: ChuShouZuInfoBean) {
        mListBeizhu.clear()
        mListBeizhu.addAll(info.remarkList)
        mAdapterBeizhu.notifyDataSetChanged()
    }

    /**
     * Only this first load shows the full-page loading state; refresh, retry and a saved remark
     * call requestData directly.
     */
    private fun initData() {
        showLoading()
        requestData()
    }

    override fun retry() {
        super.retry()
        requestData()
    }

    /**
     * A PublishEvent of type 8 sends the current listing to the chosen contact; other types are
     * ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateInfo(event: PublishEvent) {
        when (event.type) {
            8 -> {
                showToastCenterText(mContext, "发送成功")
                // The send runs on an executor thread, and its status callbacks arrive off the UI
                // thread, which is why SendMsgCallBack moves its UI work to the main thread.
                ExecutorObj.newExecutorService()
                        .execute {
                            requestSendMsg(event.personInfoBean)
                        }
            }
        }
    }

    /**
     * Requests up to 5000 friends of the current user in a single page and hands the result to
     * FriendListObserver.
     */
    internal fun requestAllFriendList() {
        setLoading(true)
        mContext.addSub()
                .add(HttpClient.create()
                        .friendList("", mContext.userID, pageNum, 5000)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(FriendListObserver(this, mContext, this)))
    }

    internal fun requestSendMsg(info: PersonInfoBean) {
        // Type 3 uses the rental tip text and every other type uses the sale tip; the same text is
        // the message body and appears in the success log.
        val sendMessageTip = if (type == 3) "[分享出租信息]" else "[分享出售信息]"
        //创建一条文本消息，content为消息文字内容，toChatUsername为对方用户或者群聊的id
        val message = EMMessage.createTxtSendMessage(StringUtil.encode(sendMessageTip), info!!.userId.toString())
        // The listing travels in the "isMsgExt" attribute as the JSON of a MessageExtBean, which
        // holds the sender's name and icon from shared preferences and the recipient's name and
        // icon.
        val msgExtBean = MessageExtBean()
        msgExtBean.userName = getName(sharedPreferences(this))
        msgExtBean.userHeadIcon = getUrl(sharedPreferences(this))
        msgExtBean.toUserHeadIcon = info.headIcon
        msgExtBean.toUserName = info.nickname
        // this.info is the activity's listing, not the recipient passed in as the parameter info.
        msgExtBean.chuShouzuInfo = Gson().toJson(this.info)
        val json = Gson().toJson(msgExtBean)
        LogUtil.show("================$json","环信")
        message.setAttribute("isMsgExt", json)
        //如果是群聊，设置chattype，默认是单聊
        message.chatType = EMMessage.ChatType.Chat
        //消息状态变动回调
        message.setMessageStatusCallback(SendMsgCallBack(this, message, info, sendMessageTip))
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Receives send status from the chat SDK: success only logs, and an error logs the code and
     * shows a failure toast.
     */
    internal class SendMsgCallBack(private val mActivity: ChusDetailActivity, private val message: EMMessage, private val info: PersonInfoBean, private val sendMessageTip: String) : EMCallBack {
        override fun onSuccess() {
            // Success is handled on the main thread and skipped once the activity is finishing or
            // destroyed.
            AndroidSchedulers.mainThread()
                    .createWorker()
                    .schedule {
                        if (mActivity.isFinishing || mActivity.isDestroyed) {
                            return@schedule
                        }
                        LogUtil.show("================" + message.msgId + " " + info.userId + " " + sendMessageTip, "环信")
                    }
        }

        override fun onError(i: Int, s: String) {
            LogUtil.show("================$i $s", "环信")
            // The toast is posted with runOnUiThread because this callback is not on the UI
            // thread.
            mActivity.runOnUiThread { showToastCenterText(mActivity.mContext, "发送失败") }
        }

        override fun onProgress(i: Int, s: String) {}
    }

    /**
     * Renders a listing into the whole screen and is the one place where the fields are updated
     * from data. It re-sets every click listener and rebuilds the tag views, so it can run
     * repeatedly after refresh or a saved remark without piling up handlers or tags.
     */
    @SuppressLint("CheckResult")
    private fun initViewData(info1: ChuShouZuInfoBean) {
        val decimalFormat = DecimalFormat("0.00")
        val df = DecimalFormat("0")
        info = info1
        // Listing type 0 maps to 4 and any other value maps to 3, and this replaces the intent's
        // type for every later branch.
        type = if (info1.type == 0) 4 else 3
        biaoti_text.text = if (info1.type==0) "出售房源详情" else "出租房源详情"
        val mListBanner = StringUtil.getPhotoRealList(info1.photo)
        more_img.visibility = View.VISIBLE
        // The share listener gets a copy of the photo list taken before initViewTop pads the list
        // for the banner loop.
        more_img.setOnClickListener(ShareClickListener(this, info1, ArrayList(mListBanner)))

        setXuqiu(text_num_tip_text_xuqiu,xuqiu_edit,xuqiu_edit_layout)
        confirm_text.setOnClickListener {
            if (isFastClick()){
                return@setOnClickListener
            }
            // An empty remark is rejected with a toast before any request is made.
            if (xuqiu_edit.text.isNullOrEmpty()){
                showToast(mContext,"请输入备注")
                return@setOnClickListener
            }
            requestRemark(xuqiu_edit.text.toString())
        }
        confirm_text_chakan.setOnClickListener {
            if (isFastClick()){
                return@setOnClickListener
            }
            // The toggle button's own text holds the expanded or collapsed state; the render below
            // reads it again, so a re-render keeps the current expansion.
            if (confirm_text_chakan.text.toString()=="查看全部"){
                confirm_text_chakan.text= "收起"
                initListDataAll(info1)
            }else{
                confirm_text_chakan.text= "查看全部"
                initListData(info1)
            }
        }
        // entityId takes precedence, and id is used only when entityId is 0.
        objectId = if (info1.entityId == 0) info1.id else info1.entityId
        userId = info1.userId
        initViewTop(mContext, mListBanner)
        //标题
        name_text_house.text = info1.floorName
        if (type==4){
            chushou_price_text.text = StringUtil.formatPrice(info1.price)+"万"
            // price is multiplied by 10,000 before dividing by area; for example, price 150 over
            // 100 ㎡ gives 1,500,000 / 100, shown as "(15000元/㎡)".
            zujin_text_month.text = "("+df.format(info1.price* 10_000f/info1.floorUnderMeasureArea)+"元/㎡)"
        }else{
            chushou_price_text.text = StringUtil.formatPrice(info1.price)+"万/年"
            // The rental price is yearly, so it is spread over 12 months; for example, price 2.4
            // gives 24,000 / 12, shown as "(2000元/月)".
            zujin_text_month.text = "("+df.format(info1.price* 10_000f/12f)+"元/月)"
        }
        gongxiangshijian.visibility = View.VISIBLE
        // isShowShareTime or a nonzero isSecondaryShare selects the share time; otherwise the
        // creation time is shown.
        gongxiangshijian.text = (if (isShowShareTime || info1.isSecondaryShare!=0) "共享时间: "+info1.shareCreateTime.toYearMonthDayQianbao() else "发布时间: "+info1.createTime.toYearMonthDayQianbao())

        if (confirm_text_chakan.text.toString()=="收起") initListDataAll(info1) else initListData(info1)
        initListData2(info1)
        initListDataBeizhu(info1)


        // Tags are rebuilt from scratch on each render, so repeated calls do not duplicate them.
        auto_layout.removeAllViews()
        val rightMargin = StringUtil.dp2px(8f)
        val verticalPadding = StringUtil.dp2px(2f)
        if (info1.tagNameList.isNotEmpty()) {
            for (tagName in info1.tagNameList) {
                val layout = TagLayout(mContext)
                viewSetLayoutParamsWh(layout, -2, -2)
                viewSetLayoutParamsWh(layout.findViewById<View>(R.id.text_item) as TextView, -2, -2)
                layout.findViewById<TypeFaceTextView>(R.id.text_item).setPadding(rightMargin, verticalPadding, rightMargin, verticalPadding)
                layout.findViewById<TypeFaceTextView>(R.id.text_item).text = tagName.name
                layout.findViewById<TypeFaceTextView>(R.id.text_item).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                viewSetLayoutParamsMarginLinear(layout.findViewById<View>(R.id.text_item_layout) as LinearLayout, 0, 0, rightMargin, rightMargin)
                // The tag's url field holds a style key from "0" to "7"; any other value uses the
                // last background.
                val bgResId = when (tagName.url) {
                    "0" -> R.drawable.tag_bg_0
                    "1" -> R.drawable.tag_bg_1
                    "2" -> R.drawable.tag_bg_2
                    "3" -> R.drawable.tag_bg_3
                    "4" -> R.drawable.tag_bg_4
                    "5" -> R.drawable.tag_bg_5
                    "6" -> R.drawable.tag_bg_6
                    "7" -> R.drawable.tag_bg_7
                    else -> R.drawable.tag_bg_7
                }
                layout.findViewById<TypeFaceTextView>(R.id.text_item).setBackgroundResource(bgResId)
                auto_layout.addView(layout)
            }
        }
        // Type 3 never shows the property-right tag. For other types, a negative propertyRight
        // hides it, while a value beyond the label array falls back to index 0 instead of hiding
        // it.
        if (type == 3) {
            tag_text.visibility = View.GONE
        } else {
            if (info1.propertyRight < 0) {
                tag_text.visibility = View.GONE
            }else{
                tag_text.visibility = View.VISIBLE
                val arrChanquan = arrayOf("不满两年", "满两年", "满五唯一", "可抵押")
                val changquan = if (info1.propertyRight in 0 until arrChanquan.size) info1.propertyRight else 0//权利
                tag_text.text =(arrChanquan[changquan])
            }
        }
        dianjixianshi.setOnClickListener {
            if (isFastClick()){
                return@setOnClickListener
            }
            if (beizhu_text_layout.visibility!=View.VISIBLE){
                dianjixianshi.text = "点击隐藏"
                beizhu_text_layout.visibility = View.VISIBLE
            }else{
                dianjixianshi.text = "点击显示"
                beizhu_text_layout.visibility = View.GONE
            }
        }

        // The selection mirrors isCollect. Collect requests send 0 for type 4 and 1 otherwise,
        // together with the ids, eventType and the view itself.
        shoucang_text.isSelected = info1.isCollect!=0
        shoucang_text.setOnClickListener {
            val shoucangType = if (type==4) 0 else 1
            requestCollect(shoucangType,objectId,userShareId,shoucang_text,eventType)
        }
        content_text.text = if (!info1.description.isNullOrEmpty())info1.description else ""
        yijianfuzhi.setOnClickListener {
            if (isFastClick()){
                return@setOnClickListener
            }
            // Copies the displayed description, which is empty when the listing has none.
            val cmb = mContext.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = content_text.text
            showToast(mContext, "已复制")
        }
        // When a share user id was given, the card is filled by requestUserInfo instead, so the
        // listing's own userInfo is skipped here to avoid overwriting it.
        if (shareUserIdToChat==0){
            initViewPerson(info1.userInfo)
        }
    }

    /**
     * Fetches a user's profile and fills the poster card on success; errors are ignored, and null
     * data leaves the card as it was.
     */
    private fun requestUserInfo(userId: Int){
        mContext.addSub()
                .add(HttpClient.create()
                        .userInfo(userId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<PersonInfoBean>(mContext, this@ChusDetailActivity) {

                            override fun next(t: BaseResponse<PersonInfoBean>) {
                                t.data?.let { initViewPerson(it) }
                            }

                            override fun error(errorInfo: String?) {
                            }

                        }))
    }

    /**
     * Shows and fills the poster card with avatar, nickname, company and shop, and wires the
     * avatar, chat and phone buttons to this user. The company/shop row is hidden only when both
     * values are empty, and each line inside it is hidden when its own value is empty.
     */
    @SuppressLint("CheckResult")
    private fun initViewPerson(info:PersonInfoBean){
        person_layout.visibility = View.VISIBLE
        setCircleImageUrl(head_img,info.headIcon)
        head_img.setOnClickListener {
            if (isFastClick()){
                return@setOnClickListener
            }
            UserInfoActivity.newInstance(mContext,info.userId)
        }
        //昵称
        name_text.text = info.nickname
        renzheng_tip_text.visibility = View.GONE
        renzheng_layout.visibility = if (info.company.isNullOrEmpty()&&info.shopName.isNullOrEmpty()) View.GONE else View.VISIBLE
        renzheng_text.visibility = if (info.company.isNullOrEmpty()) View.GONE else View.VISIBLE
        mendian_text.visibility = if (info.shopName.isNullOrEmpty()) View.GONE else View.VISIBLE
        renzheng_text.text = if (info.company.isNullOrEmpty()) "" else info.company
        mendian_text.text = if (info.shopName.isNullOrEmpty()) "" else info.shopName

        //聊天
        liaotian_img_btn.setOnClickListener {
            if (isFastClick()){
                return@setOnClickListener
            }
            // A missing nickname opens the chat with an empty title; the chat target is the user
            // id as a string.
            ChatActivity.newInstance(mContext, if (info.nickname.isNullOrEmpty()) "" else info.nickname, info.userId.toString())
        }
        //拨打电话
        phone_img_btn.setOnClickListener {
            if (isFastClick()){
                return@setOnClickListener
            }
            // ACTION_DIAL only opens the dialer with the number filled in; a null phone gives a
            // bare "tel:" URI.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (info.phone ?: ""))))
        }
    }

    /**
     * Saves the remark against objectId, using the sale endpoint for type 4 and the rental
     * endpoint otherwise. On success the input is cleared and the listing is reloaded, which
     * refreshes the remark list through initViewData.
     */
    private fun requestRemark(remark:String){
        if (type == 4){
            setLoading(true)
            mContext.addSub()
                    .add(HttpClient.create()
                            .updateFabuChushou(objectId,remark)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HttpObserver<String>(mContext, mContext) {

                                override fun next(t: BaseResponse<String>) {
                                    xuqiu_edit.text = ""
                                    requestData()
                                }

                            }))
        }else{
            setLoading(true)
            mContext.addSub()
                    .add(HttpClient.create()
                            .updateFabuChuzu(objectId,remark)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HttpObserver<String>(mContext, mContext) {

                                override fun next(t: BaseResponse<String>) {
                                    xuqiu_edit.text = ""
                                    requestData()
                                }

                            }))
        }
    }

    /**
     * Reloads the listing by objectId and userShareId. Success ends refresh and load-more and
     * re-renders; failure ends them in the failed state after the base observer's own error
     * handling. Poster info is fetched again in parallel when shareUserIdToChat is set.
     */
    @SuppressLint("CheckResult")
    private fun requestData() {
        if (shareUserIdToChat!=0){
            requestUserInfo(shareUserIdToChat)
        }
        mContext.addSub()
                .add(HttpClient.create()
                        .chuzuShouDetail(objectId,userShareId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<ChuShouZuInfoBean>(mContext, mContext) {

                            override fun next(t: BaseResponse<ChuShouZuInfoBean>) {
                                // Switches away from the loading or empty view before rendering;
                                // null data leaves the previous render in place.
                                showContentView()
                                srl.finishLoadmore()
                                srl.finishRefresh()
                                t.data?.let { initViewData(it) }
                            }

                            override fun error(errorInfo: String?) {
                                super.error(errorInfo)
                                srl.finishLoadmore(false)
                                srl.finishRefresh(false)
                            }

                        }))
    }

    /**
     * Two-column grid of attribute rows, where selectBase drives content_text's selected state.
     */
    private fun initMainRecyclerAdapterGrid(mActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<BaseDataBean>): BaseRecyclerAdapter<BaseDataBean> {
        // With nested scrolling off, the list moves with its parent instead of scrolling on its
        // own.
        recyclerView.isNestedScrollingEnabled = false
        val mAdapter = object : BaseRecyclerAdapter<BaseDataBean>(R.layout.item_main_detail, list) {
            override fun initView(holder: BaseRecyclerAdapter.BaseViewHolder, position: Int, data: BaseDataBean) {
                holder.itemView.findViewById<TextView>(R.id.title_text).text = data.titleBase
                val contentText = holder.itemView.findViewById<TextView>(R.id.content_text)
                contentText.text = data.contentBase
                contentText.isSelected = data.selectBase
            }
        }
        val layoutManager = GridLayoutManager(mActivity, 2)
        //单数时最后一项占满一行
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // When the count is odd, the last row spans both columns; for example, 11 rows
                // give five pairs and one full-width last row, while 4 rows stay as two pairs.
                return if (position == list.size - 1 && list.size % 2 != 0) 2 else 1
            }
        }
        layoutManager.orientation = GridLayoutManager.VERTICAL
        val animator = recyclerView.itemAnimator!!
        // A zero change duration applies item changes without the default cross-fade.
        animator.changeDuration = 0
        //给RecyclerView设置适配器
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * Vertical remark list with thin dividers, padded on the left and right, and no line after the
     * last item.
     */
    private fun initMainRecyclerAdapterBeizhu(mActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        val mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.item_beizhu_text, list) {
            override fun initView(holder: BaseRecyclerAdapter.BaseViewHolder, position: Int, data: KindInfoBean) {
                holder.itemView.findViewById<TextView>(R.id.content_text).text = data.name
            }
        }
        val layoutManager = LinearLayoutManager(mActivity)
        val itemDecoration = LinearItemDecoration.Builder(mActivity)
                .setShowLastLine(false)
                .setSpan(R.dimen.dp_05)
                .setRightPadding(R.dimen.dp_12)
                .setLeftPadding(R.dimen.dp_12)
                .setColorResource(R.color.gray_e1)
                .build()
        recyclerView.addItemDecoration(itemDecoration)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val animator = recyclerView.itemAnimator!!
        animator.changeDuration = 0
        //给RecyclerView设置适配器
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * Four-column grid, so the four summary items fit in one row.
     */
    private fun initMainRecyclerAdapterGrid2(mActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<BaseDataBean>): BaseRecyclerAdapter<BaseDataBean> {
        recyclerView.isNestedScrollingEnabled = false
        val mAdapter = object : BaseRecyclerAdapter<BaseDataBean>(R.layout.item_house_intro, list) {
            override fun initView(holder: BaseRecyclerAdapter.BaseViewHolder, position: Int, data: BaseDataBean) {
                holder.itemView.findViewById<TextView>(R.id.title_text).text = data.titleBase
                holder.itemView.findViewById<TextView>(R.id.content_text).text = data.contentBase
            }
        }
        val layoutManager = GridLayoutManager(mActivity, 4)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val animator = recyclerView.itemAnimator!!
        animator.changeDuration = 0
        //给RecyclerView设置适配器
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    //顶部滑动广告条
    @SuppressLint("ClickableViewAccessibility")
    private fun initViewTop(mActivity: BaseActivity, mListBanner: ArrayList<String>): ViewPageSlideUtil {
        // Sizes the banner at 2:1, builds a slider over the photo list, and stores it in
        // viewPageSlideUtil for the lifecycle callbacks.
        val screenW = App.getDisplayW()
        val screenH = (screenW / 2.0f).toInt()

        //设置顶部滑动广告条的固定比例
        viewSetLayoutParamsWh(viewpager_layout_main_top, screenW, screenH)

        // mListAd is the same list object as mListBanner, so addView indexes the padded list. With
        // more than one photo, a copy of the last photo goes first and a copy of the first goes
        // last: [A,B,C] becomes [C,A,B,C], then [C,A,B,C,A], because after the first insert index
        // 1 holds A.
        var mListAd = mListBanner
        // A single photo is left unpadded.
        if (mListAd.size > 1) {
            mListAd.add(0, mListAd[mListAd.size - 1])//首位加上最后一张图
            mListAd.add(mListAd.size, mListAd[1])//末位
        }
        val addViewListener = object : ViewPageSlideUtil.AddViewListener {
            override fun addView(position: Int): View {
                val imageView = ImageView(mActivity)
                imageView.layoutParams = ViewGroup.LayoutParams(screenW, screenH)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                setImageUrl(imageView, mListBanner[position])
                return imageView
            }
        }
        val viewPageSlideUtilTop = ViewPageSlideUtil(mActivity, viewpager_main_top, mListAd,
                addViewListener, point_layout_main_top)
        val adapter = viewPageSlideUtilTop.SlideViewPagerAdapter()
        viewpager_main_top.adapter = adapter
        //设置点的状态
        viewPageSlideUtilTop.setPoint()

        viewPageSlideUtil = viewPageSlideUtilTop
        return viewPageSlideUtilTop
    }

    /**
     * The slider from the latest render; it is replaced on every render and is null before the
     * first one.
     */
    private var viewPageSlideUtil: ViewPageSlideUtil? = null

    private fun removeAllCallback() {
        viewPageSlideUtil?.removeAllCallback()
    }

    private fun removeRunnable() {
        viewPageSlideUtil?.removeRunnable()
    }

    private fun removeAndPostRunnable() {
        viewPageSlideUtil?.removeAndPostRunnable()
    }

    companion object {
        /**
         * Posts the listing as a sticky event before starting the activity, so eventInfo can pick
         * it up; without a listing, the new screen fetches by objectId. Every extra put here is
         * read back in onCreate.
         */
        fun newInstance(mContext: Context,type: Int, objectId: Int,userId: Int,title:String,info: ChuShouZuInfoBean? = null,isShowBeizhu:Boolean=false,isShowShareTime:Boolean=false,eventType:String="",userShareId:Int=0,shareUserIdToChat:Int=0) {
            info?.let {
                val kindInfoEvent = KindInfoEvent()
                kindInfoEvent.info = it
                EventBusUtil.postSticky(kindInfoEvent)
            }

            val intent = Intent(mContext, ChusDetailActivity::class.java)
                    .putExtra("objectId", objectId)
                    .putExtra("title", title)
                    .putExtra("userId", userId)
                    .putExtra("type", type)
                    .putExtra("eventType", eventType)
                    .putExtra("isShowShareTime", isShowShareTime)
                    .putExtra("isShowBeizhu", isShowBeizhu)
                    .putExtra("userShareId", userShareId)
                    .putExtra("shareUserIdToChat", shareUserIdToChat)
            mContext.startActivity(intent)
        }
    }
}
