/*
 * Shows the detail screen for one item that comes in two variants, held in `type` as 1 or 2. The
 * item arrives in one of two ways. Either newInstance posts it as a sticky KindInfoEvent before
 * starting the activity, or, when none was posted, a qiugouZuDetail request fetches it by
 * objectId. Both paths end in initViewData, which derives type and objectId and fills the views.
 * initView reads `info`, so eventInfo must already have run by then. The screen also submits
 * remarks through one of two update endpoints, and shares the item to a chat contact through
 * EMClient when a PublishEvent of type 8 arrives.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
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
import cn.beldarix.baseframe.bean.QiuGouzuInfoBean
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.getName
import cn.beldarix.baseframe.util.getUrl
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.util.toYearMonthDayQianbao
import cn.beldarix.baseframe.util.setCircleImageUrl
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration
import cn.beldarix.baseframe.widget.pagetrans.ViewPageSlideUtil

import com.google.gson.Gson
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.chat.ChatActivity
import homeapp.hzy.app.module.chat.MessageExtBean
import homeapp.hzy.app.module.chat.PublishEvent
import homeapp.hzy.app.module.dialog.InputContentDialogFragment

import kotlinx.android.synthetic.main.activity_qiugou_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

/**
 * Fields start from intent extras in onCreate, and initViewData overwrites several of them once
 * the item is known.
 */
class QiugouDetailActivity : AppBaseActivity() {


    /**
     * The item being shown. eventInfo or initViewData sets it, and requestSendMsg serializes it
     * into shared chat messages.
     */
    var info: QiuGouzuInfoBean? = null


    /**
     * Id used by the detail request, the remark update and collecting. initViewData replaces it
     * with entityId, or with id when entityId is 0.
     */
    var objectId = 0

    /**
     * initViewData overwrites this with the item's userId.
     */
    @get:JvmName("userIdRef") @set:JvmName("userIdSet") // android-all's Context has a hidden getUserId()
    var userId = 0

    /**
     * Read once in initView to decide whether beizhu_layout and bianji_img are visible.
     */
    private var isShowBeizhu = false

    /**
     * When nonzero, the person card is loaded by requestUserInfo for this id instead of from the
     * item's own userInfo.
     */
    private var shareUserIdToChat = 0

    /**
     * Only passed through to requestCollect.
     */
    private var userShareId = 0

    /**
     * After initViewData this is 1 for item type 0 and 2 otherwise. It picks the remark endpoint,
     * the share text, the collect kind and the edit screen title.
     */
    var type = 0

    private var title = ""

    internal lateinit var mAdapterBeizhu: BaseRecyclerAdapter<KindInfoBean>


    /**
     * Only passed through to requestCollect.
     */
    private var eventType = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_qiugou_detail
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    /**
     * Sticky, so an event posted by newInstance before this activity exists is still delivered. It
     * only stores the item; initView decides whether to request data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: KindInfoEvent) {
        info = event?.info
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from the edit or chat screens, so the sticky item
        // has to be received before this point.
        EventBusUtil.removeAllSticky()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each extra falls back to the field's current value when it is absent.
        type = intent.getIntExtra("type", type)
        isShowBeizhu = intent.getBooleanExtra("isShowBeizhu", isShowBeizhu)
        objectId = intent.getIntExtra("objectId", objectId)
        userId = intent.getIntExtra("userId", userId)
        shareUserIdToChat = intent.getIntExtra("shareUserIdToChat", shareUserIdToChat)
        userShareId = intent.getIntExtra("userShareId", userShareId)

        title = intent.getStringExtra("title")
        eventType = intent.getStringExtra("eventType")
        // Must come after the extras are read, because initView uses isShowBeizhu, title and
        // shareUserIdToChat.
        initView()
    }

    override fun onResume() {
        super.onResume()
        // The carousel hooks here, in onPause and in onDestroy do nothing while viewPageSlideUtil
        // is null.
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

        if (isShowBeizhu) {
            beizhu_layout.visibility = View.VISIBLE
            beizhu_text_layout.visibility = View.GONE
            bianji_img.visibility = View.VISIBLE
        } else {
            beizhu_layout.visibility = View.GONE
            beizhu_text_layout.visibility = View.GONE

            bianji_img.visibility = View.GONE
        }
        biaoti_text.text = title
        bianji_img.setImageResource(R.drawable.qg_bianji)
        more_img.setImageResource(R.drawable.qg_zhuanfa)
        // Opens the edit screen with the current item. Type 2 gets the first title string; any
        // other type gets the second.
        bianji_img.setOnClickListener {
            if (!isFastClick()) {
                FabuChushouActivity.newInstance(
                    mContext,
                    if (type == 2) "编辑求租" else "编辑求购",
                    type,
                    null,
                    this@QiugouDetailActivity.info
                )
            }
        }


        StringUtil.setFullScreenAndMargin(getImmersionBar(), mContext, header_layout)
        srl.isEnableRefresh = true
        // Pull-to-refresh reruns requestData, which also reloads the person card when
        // shareUserIdToChat is set.
        srl.setOnRefreshListener {
            requestData()
        }
        val width = App.displayW
        // The top area height is width / 1.3, truncated. For example, 1080 px wide gives 1080 /
        // 1.3 = 830.77, so 830 px high.
        val height = (width / 1.3f).toInt()
        viewSetLayoutParamsWh(viewpager_layout_main_top, width, height)
        // The adapter is created before any data arrives, so initListDataBeizhu can notify it
        // later.
        mAdapterBeizhu = initMainRecyclerAdapterBeizhu(mContext, recycler_view_beizhu, mListBeizhu)
        // With a sticky item the screen is filled at once, with no detail request. Otherwise
        // initData shows the loading view and fetches by objectId.
        info?.run {
            if (shareUserIdToChat != 0)
                requestUserInfo(shareUserIdToChat)
            initViewData(this)
        } ?: run {
            initData()
        }
    }

    /**
     * Backing list shared with mAdapterBeizhu. It is changed in place so the adapter keeps the
     * same reference.
     */
    internal val mListBeizhu = ArrayList<KindInfoBean>()

    private fun initListData(info: QiuGouzuInfoBean) {
    }

    //备注
    private fun initListDataBeizhu(info: QiuGouzuInfoBean) {
        // Clearing first makes each refresh replace the remarks rather than append to them.
        mListBeizhu.clear()
        mListBeizhu.addAll(info.remarkList)
        mAdapterBeizhu.notifyDataSetChanged()
    }

    private fun initData() {
        showLoading()
        requestData()
    }

    override fun retry() {
        super.retry()
        requestData()
    }

    /**
     * Type 1 posts to updateFabuQiugou and any other type to updateFabuQiuzu. Both set loading
     * first and hand the subscription to mContext.addSub().
     */
    private fun requestRemark(remark: String) {
        if (type == 1) {
            setLoading(true)
            mContext.addSub()
                .add(
                    HttpClient.create().updateFabuQiugou(objectId, remark)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(UpdateQiugouObserver(this, remark, mContext, mContext))
                )
        } else {
            setLoading(true)
            mContext.addSub()
                .add(
                    HttpClient.create().updateFabuQiuzu(objectId, remark)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(UpdateQiuzuObserver(this, remark, mContext, mContext))
                )
        }
    }

    /**
     * Only PublishEvent type 8 is handled. It shows a toast, then sends the share message to
     * event.personInfoBean on an executor thread instead of the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateInfo(event: PublishEvent) {
        when (event.type) {
            8 -> {
                mContext.showToastCenterText("发送成功")
                ExecutorObj.newExecutorService().execute {
                    requestSendMsg(event.personInfoBean)
                }
            }
        }
    }

    internal fun requestAllFriendList() {
        setLoading(true)
        // Requests page pageNum with a page size of 5000 for the current user's friends, with
        // loading shown.
        mContext.addSub()
            .add(
                HttpClient.create().friendList("", mContext.getUserID(), pageNum, 5000)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        RequestAllFriendListObserver(
                            this,
                            mContext,
                            this
                        )
                    )
            )
    }

    /**
     * Builds a text message to info.userId and attaches a MessageExtBean as JSON under "isMsgExt".
     * That bean carries the sender's name and icon from shared preferences, the receiver's icon
     * and name, and the whole item as JSON. SendMsgCallback is registered before sendMessage so
     * status changes reach it.
     */
    internal fun requestSendMsg(info: PersonInfoBean) {
        // Type 1 gets the first share text; anything else gets the second.
        val msg = if (type == 1) "[分享求购信息]" else "[分享求租信息]"
        val message = EMMessage.createTxtSendMessage(StringUtil.encode(msg), info?.userId.toString())
        val msgBean = MessageExtBean().apply {
            userName = getName(sharedPreferences())
            userHeadIcon = getUrl(sharedPreferences())
            toUserHeadIcon = info?.headIcon
            toUserName = info.nickname
            // The qualified this picks the activity's QiuGouzuInfoBean rather than the
            // PersonInfoBean parameter, which is also named info.
            qiuGouzuInfo = Gson().toJson(this@QiugouDetailActivity.info)
        }
        val json = Gson().toJson(msgBean)
        LogUtil.show("================" + json, "环信")
        message.setAttribute("isMsgExt", json)
        message.chatType = EMMessage.ChatType.Chat
        message.setMessageStatusCallback(SendMsgCallback(this, message, info, msg))
        EMClient.getInstance().chatManager().sendMessage(message)
    }


    /**
     * On success, next fills the person card when data is non-null. Errors are ignored, so the
     * card stays as it was.
     */
    private fun requestUserInfo(userId: Int) {
        mContext.addSub()
            .add(
                HttpClient.create().userInfo(userId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<PersonInfoBean>(mContext, this) {
                        override fun next(t: BaseResponse<PersonInfoBean>) {
                            val info = t.data
                            info?.run { initViewPerson(info) }
                        }

                        override fun error(errorInfo: String?) {
                        }

                    })
            )
    }

    /**
     * Shared end point of both loading paths. It stores the item, derives type, objectId and
     * userId from it, then wires every view. Running it again on refresh re-registers the
     * listeners and replaces the remark list.
     */
    private fun initViewData(info: QiuGouzuInfoBean) {
        this.info = info
        // Item type 0 maps to 1 and any other value to 2. For example, info.type 3 gives type 2.
        type = if (info.type == 0) {
            1
        } else {
            2
        }
        biaoti_text.text = if (info.type == 0) "求购需求详情" else "求租需求详情"

        more_img.visibility = View.VISIBLE
        more_img.setOnClickListener(MoreClickListener(this, info))
        // An entityId of 0 is treated as unset, so the item's own id is used instead.
        objectId = if (info.entityId == 0) {
            info.id
        } else info.entityId
        userId = info.userId
        confirm_text.setOnClickListener {
            if (!isFastClick()) {
                // The comparison with false makes a null text count as empty, so both cases show
                // the toast instead of sending a request.
                if (xuqiu_edit.text?.isEmpty() != false) {
                    mContext.showToast("请输入备注")
                } else
                    requestRemark(xuqiu_edit.text.toString())
            }
        }


        initListData(info)
        initListDataBeizhu(info)

        time_text.text = info.createTime.toYearMonthDayQianbao()
        // Any nonzero isCollect marks the item as collected.
        shoucang_text.isSelected = info.isCollect != 0
        shoucang_text.setOnClickListener {
            // Collect kind is 2 for type 1 and 3 otherwise.
            requestCollect(
                if (type == 1) 2 else 3,
                objectId,
                userShareId,
                shoucang_text,
                eventType
            )
        }
        // Empty or null values fall back to the same placeholder string.
        yixiangquyu_text.text = if (info.floorName.isNullOrEmpty()) "无" else info.floorName
        content_text.text = if (info.description.isNullOrEmpty()) "无" else info.description
        setXuqiu(text_num_tip_text_xuqiu, xuqiu_edit, xuqiu_edit_layout)
        // Toggles beizhu_text_layout and swaps the label to match the new state.
        dianjixianshi.setOnClickListener {
            if (!isFastClick()) {
                if (beizhu_text_layout.visibility != View.VISIBLE) {
                    dianjixianshi.text = "点击隐藏"

                    beizhu_text_layout.visibility = View.VISIBLE
                } else {
                    dianjixianshi.text = "点击显示"

                    beizhu_text_layout.visibility = View.GONE
                }
            }
        }
        // With a share target the card is filled by requestUserInfo instead, so only one of the
        // two sources ever fills it.
        if (shareUserIdToChat == 0)
            initViewPerson(info.userInfo)
    }

    /**
     * Fills the person card and wires the avatar, chat and phone buttons to this person.
     */
    private fun initViewPerson(info: PersonInfoBean) {
        person_layout.visibility = View.VISIBLE
        head_img.setCircleImageUrl(info.headIcon)
        head_img.setOnClickListener {
            if (!isFastClick()) {
                UserInfoActivity.newInstance(mContext, info.userId)
            }
        }
        name_text.text = info.nickname
        renzheng_tip_text.visibility = View.GONE
        // The whole renzheng_layout hides only when both company and shopName are empty; each text
        // inside hides on its own emptiness.
        renzheng_layout.visibility = if (info.company.isNullOrEmpty() && info.shopName.isNullOrEmpty()) View.GONE else View.VISIBLE
        renzheng_text.visibility = if (info.company.isNullOrEmpty()) View.GONE else View.VISIBLE
        mendian_text.visibility = if (info.shopName.isNullOrEmpty()) View.GONE else View.VISIBLE
        renzheng_text.text = info.company ?: ""
        mendian_text.text = info.shopName ?: ""
        liaotian_img_btn.setOnClickListener {
            if (!isFastClick()) {
                // A null nickname becomes an empty string for the chat title.
                ChatActivity.newInstance(mContext, info.nickname ?: "", info.userId.toString())
            }
        }
        phone_img_btn.setOnClickListener(PersonClickListener(this, info))
    }

    /**
     * The counter starts at "0/200". Text is entered through the dialog with a limit of 200, and
     * XuqiuTextWatcher updates the counter.
     */
    private fun setXuqiu(text_num_tip_text: TextView, text_edit: TextView, text_edit_layout: FrameLayout) {
        text_num_tip_text.text = "0/200"
        text_edit.addTextChangedListener(XuqiuTextWatcher(text_num_tip_text))
        text_edit_layout.setOnClickListener {
            openInputContentDialog(text_edit, 200)
        }
    }

    /**
     * Does nothing when isFastClick() returns true. Otherwise it opens the dialog prefilled with
     * the view's hint and text. On confirm, the content is written back to textView, which fires
     * any TextWatcher attached to it.
     */
    private fun openInputContentDialog(textView: TextView, maxLength: Int = 60, isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
        if (mContext.isFastClick()) {
            return
        }
        val inputContentDialogFragment = InputContentDialogFragment.newInstance(
            textView.hint.toString(),
            textView.text.toString(),
            maxLength,
            isInputNumber,
            isInputFloat
        )
        inputContentDialogFragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(content: String) {
                textView.text = content
            }
        })
        inputContentDialogFragment.show(supportFragmentManager, InputContentDialogFragment::class.java.name)
    }


    /**
     * Carrier for the sticky handoff from newInstance to eventInfo.
     */
    class KindInfoEvent() {

        var info: QiuGouzuInfoBean? = null

    }

    /**
     * Fetches the item by objectId. On success it shows content, ends refresh and load-more, and
     * calls initViewData for non-null data. On error it ends both with false.
     */
    private fun requestData() {
        if (shareUserIdToChat != 0)
            requestUserInfo(shareUserIdToChat)
        mContext.addSub()
            .add(
                HttpClient.create().qiugouZuDetail(objectId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<QiuGouzuInfoBean>(mContext, mContext) {
                        override fun next(t: BaseResponse<QiuGouzuInfoBean>) {
                            showContentView()
                            srl.finishLoadmore()
                            srl.finishRefresh()
                            val info = t.data
                            info?.run {
                                this@QiugouDetailActivity.initViewData(this)
                            }
                        }

                        override fun error(error: String?) {
                            super.error(error)
                            srl.finishLoadmore(false)
                            srl.finishRefresh(false)

                        }

                    })
            )
    }

    /**
     * Single-column grid whose span sizes come from GridSpanSizeLookup over the same list that
     * backs the adapter.
     */
    private fun initMainRecyclerAdapterGrid(
        mContext: BaseActivity,
        recycler_view: RecyclerView,
        mList: ArrayList<BaseDataBean>
    ): BaseRecyclerAdapter<BaseDataBean> {
        recycler_view.isNestedScrollingEnabled = false
        val mAdapter = GridAdapter(mList, R.layout.item_main_detail, mList)
        val layoutManager = GridLayoutManager(mContext, 1)
        val mGridSpanSizeLookup = GridSpanSizeLookup(mList)
        layoutManager!!.spanSizeLookup = mGridSpanSizeLookup
        layoutManager.orientation = GridLayoutManager.VERTICAL
        // A zero change duration removes the crossfade when items are notified as changed.
        recycler_view.itemAnimator?.changeDuration = 0
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = mAdapter
        return mAdapter
    }

    /**
     * Vertical remark list with divider lines between items but not after the last, inset 12 dp on
     * each side. Nested scrolling is off so the list scrolls with the page.
     */
    private fun initMainRecyclerAdapterBeizhu(
        mContext: BaseActivity,
        recycler_view: RecyclerView,
        mList: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        recycler_view.isNestedScrollingEnabled = false
        val mAdapter = BeizhuAdapter(mList, R.layout.item_beizhu_text, mList)
        val layoutManager = LinearLayoutManager(mContext)
        val mListGoodsGapDecoration = LinearItemDecoration.Builder(mContext)
            .setShowLastLine(false).setSpan(R.dimen.dp_05).setRightPadding(R.dimen.dp_12)
            .setLeftPadding(R.dimen.dp_12)
            .setColorResource(R.color.gray_e1).build()
        recycler_view.addItemDecoration(mListGoodsGapDecoration)
        layoutManager.orientation = LinearLayout.VERTICAL
        recycler_view.itemAnimator?.changeDuration = 0
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = mAdapter
        return mAdapter
    }

    private var viewPageSlideUtil: ViewPageSlideUtil? = null //轮播

    /**
     * Sizes the top area like initView does, pads the banner list for looping, builds the slide
     * util with its adapter and dots, and keeps it for the lifecycle hooks.
     */
    private fun initViewTop(mContext: BaseActivity, mListBanner: ArrayList<String>): ViewPageSlideUtil {
        val width = App.displayW
        var height = (width / 1.3f).toInt()
        viewSetLayoutParamsWh(viewpager_layout_main_top, width, height)
        // Pad both ends with the opposite item so the carousel can loop
        if (mListBanner.size > 1) {
            // For [A, B, C], this insert gives [C, A, B, C]. get(1) is then A, the original first
            // item, so the next line gives [C, A, B, C, A].
            mListBanner.add(0, mListBanner.get(mListBanner.size - 1))
            mListBanner.add(mListBanner.size, mListBanner.get(1))
        }
        val viewPageSlideUtil =
            ViewPageSlideUtil(
                mContext,
                viewpager_main_top,
                mListBanner,
                SlideViewListener(
                    mContext, mListBanner, width, height
                ),
                point_layout_main_top
            )
        val adapter = viewPageSlideUtil.SlideViewPagerAdapter()
        viewpager_main_top.adapter = adapter
        viewPageSlideUtil.setPoint()
        this.viewPageSlideUtil = viewPageSlideUtil
        return viewPageSlideUtil
    }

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
         * Posts the item as a sticky event only when it is non-null, before startActivity, so it
         * is waiting when the new activity subscribes. All other values travel as intent extras.
         */
        fun newInstance(
            mContext: Context,
            type: Int,
            objectId: Int,
            userId: Int,
            title: String,
            info: QiuGouzuInfoBean?,
            isShowBeizhu: Boolean,
            eventType: String,
            userShareId: Int,
            shareUserIdToChat: Int
        ) {
            if (info != null) {
                val event = KindInfoEvent()
                event.info = info
                EventBusUtil.postSticky(event)
            }
            mContext.startActivity(
                Intent(mContext, QiugouDetailActivity::class.java).putExtra("objectId", objectId)
                    .putExtra("title", title).putExtra("userId", userId).putExtra("eventType", eventType)
                    .putExtra("isShowBeizhu", isShowBeizhu).putExtra("type", type).putExtra("userShareId", userShareId)
                    .putExtra("shareUserIdToChat", shareUserIdToChat)
            )
        }
    }
}
