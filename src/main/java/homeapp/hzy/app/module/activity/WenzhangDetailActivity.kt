/*
 * Shows one content item (title, text, optional video, author row) with its comment list, plus
 * share and delete actions. The item arrives either as a sticky FaxianInfoEvent posted by
 * newInstance, which renders at once without a request, or from requestData on objectId; both
 * paths end in initViewData, which fills the views and rewires the share button. Comment-count
 * changes come back as AdapterRefreshEvent filtered by eventType and objectId. Sharing builds an
 * IM text message whose JSON extension carries the current info, sent to one chosen friend or to
 * every friend in turn on a background thread. Deleting broadcasts operateType 4 and closes the
 * screen.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.ExecutorObj
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.AdapterRefreshEvent
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.getOssVodThumb
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.util.setImageURL
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.TypeFaceTextView

import com.google.gson.Gson
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.chat.AppShareDialogFragment
import homeapp.hzy.app.module.chat.ChatActivity
import homeapp.hzy.app.module.chat.MessageEvent
import homeapp.hzy.app.module.chat.MessageExtBean
import homeapp.hzy.app.module.chat.PublishEvent
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.module.fragment.CommentListFragment
import homeapp.hzy.app.widget.CustomMedia.Jzvd
import homeapp.hzy.app.widget.CustomMedia.MyVodPlayer
import homeapp.hzy.app.widget.LayoutPerson

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

class WenzhangDetailActivity : AppBaseActivity() {

    /**
     * Tag that incoming AdapterRefreshEvents must match; it is also passed to the comment
     * fragment, the author row and the delete event.
     */
    private var eventType: String = ""
    /**
     * Starts as the intent id and is overwritten with info.id whenever initViewData runs.
     */
    var objectId = 0
    /**
     * Last known app bar state, so the collapse and expand logs fire only on a change, not on
     * every offset callback.
     */
    private var isExpand = true
    private var mFragment: CommentListFragment? = null
    /**
     * Current item; it is also serialized into every shared message, so it must be set before
     * sharing.
     */
    var info: DataInfoBean? = null

    companion object {

        /**
         * The sticky event is posted before the activity starts, so the new screen can pick up the
         * info without a network round trip; with null info it falls back to loading by objectId.
         */
        fun newInstance(mContext: Context, objectId: Int, eventType: String, info: DataInfoBean? = null) {
            if (info != null) {
                val event = FaxianDetailActivity.FaxianInfoEvent()
                event.info = info
                EventBusUtil.postSticky(event)
            }
            mContext.startActivity(Intent(mContext, WenzhangDetailActivity::class.java).putExtra("objectId", objectId).putExtra("eventType", eventType))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wenzhang_detail
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AdapterRefreshEvent) {
        // Only operateType 3 is handled, and only for this screen's eventType and objectId, so
        // updates meant for other items are ignored.
        if (event.eventType == eventType) {
            when (event.operateType) {
                3 -> {
                    if (objectId == event.operateId) {
                        val resultBean = event.resultBean
                        // The result bean's no field carries the new comment count as a string.
                        val commentNum = resultBean.no
                        findViewById<TypeFaceTextView>(R.id.pinglun_num_text).text = commentNum
                        // INVISIBLE rather than GONE keeps the badge's layout space; an empty or
                        // "0" count hides it.
                        if (commentNum.isNullOrEmpty() || commentNum == "0") {
                            findViewById<TypeFaceTextView>(R.id.pinglun_num_text).visibility = View.INVISIBLE
                        } else {
                            findViewById<TypeFaceTextView>(R.id.pinglun_num_text).visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: FaxianDetailActivity.FaxianInfoEvent) {
        // Stored before initView runs when delivered in time, which lets initView skip the loading
        // request.
        this.info = event.info
    }

    override fun onStart() {
        super.onStart()
        // Clears sticky events on each start, after onCreate has already had the chance to read
        // the posted info.
        EventBusUtil.removeAllSticky()
    }


    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the field's current value, 0, when the extra is absent.
        objectId = intent.getIntExtra("objectId", objectId)
        eventType = intent.getStringExtra("eventType")
        initView()

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The comment fragment is created first, with the intent's objectId; it is not rebuilt if a
     * later load changes objectId.
     */
    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, findViewById(R.id.header_layout))
        // Pull-to-refresh reloads the item through the same request used for the first load.
        findViewById<SmartRefreshLayout>(R.id.srl).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestData()
            }
        })
        //标题栏文字初始隐藏，随滚动渐显
        findViewById<TypeFaceTextView>(R.id.biaoti_text).alpha = 0f
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val thumbHeight = findViewById<TypeFaceTextView>(R.id.title_text_wenzhang).height
                // The toolbar title fades in as the in-content title scrolls away; for example, an
                // offset of -60 over a title 120 px tall gives alpha 0.5.
                findViewById<TypeFaceTextView>(R.id.biaoti_text).alpha = Math.abs(verticalOffset * 1f) / thumbHeight

                // The bar counts as fully collapsed once the offset reaches the scroll range: a
                // range of 300 and an offset of -300 give 0.
                if (appBarLayout.totalScrollRange - Math.abs(verticalOffset) <= 0) {
                    if (isExpand) {
                        isExpand = false
                        LogUtil.show("完全折叠", "expand")
                    }

                } else {
                    if (!isExpand) {
                        isExpand = true
                        LogUtil.show("展开", "expand")
                    }
                }

            }
        })

        // The bottom bar does not call mFragment directly; it posts a ReplyEvent with replyId 0
        // and the default hint for whichever subscriber opens the comment input.
        findViewById<LinearLayout>(R.id.pinglun_bot_root_layout_dialog).setOnClickListener {

            val event = CommentListFragment.ReplyEvent()
            event.replyId = 0
            event.contentHint = "我来说两句"
            EventBusUtil.post(event)

        }
        initCommentFragment()
        // A sticky info renders straight away; otherwise the loading view is shown and the detail
        // is requested.
        if (info != null) {
            initViewData(info!!)
        } else {
            initData()
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateInfo(event: PublishEvent) {
        // Type 8 carries one chosen friend; the toast is shown before the send completes, and the
        // send runs off the main thread.
        when (event.type) {
            8 -> {
                mContext.showToastCenterText("发送成功")
                ExecutorObj.newExecutorService().execute {
                    requestSendMsg(event.personInfoBean!!)
                }
            }
        }

    }

    fun requestAllFriendList() {
        // Fetches up to 5000 friends in one page, starting at the inherited pageNum, so one
        // request is meant to cover the whole list.
        setLoading(true)
        mContext.addSub()
                .add(HttpClient.create().friendList("", mContext.userID, pageNum, 5000)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext, this@WenzhangDetailActivity) {

                            override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                                setLoading(false)
                                val data = t.data
                                if (data != null) {
                                    if (data.list.isNotEmpty()) {
                                        mContext.showToastCenterText("发送成功")
                                        // Messages go out one by one on a background thread, 100
                                        // ms apart, so the UI thread is not blocked during the
                                        // loop.
                                        ExecutorObj.newExecutorService().execute {
                                            data.list.forEach { info ->
                                                requestSendMsg(info)
                                                Thread.sleep(100)
                                            }
                                        }
                                    } else {
                                        // A null data field ends silently once loading is cleared;
                                        // only an empty list shows this toast.
                                        mContext.showToastCenterText("你还没有好友呢")
                                    }
                                }
                            }

                            override fun error(errorInfo: String?) {
                                setLoading(false)
                                mContext.showToastCenterText("发送失败")
                            }
                        }))
    }

    /**
     * The recipient's userId, as a string, is used as the IM user name, and the visible text is
     * only an encoded marker; the receiving side reads the real payload from the isMsgExt
     * attribute.
     */
    fun requestSendMsg(info: PersonInfoBean) {
        val message = EMMessage.createTxtSendMessage(StringUtil.encode("[分享资讯]"),
                info.userId.toString()) //发送的消息内容，给user这个USERNAME发消息
        //自定义参数
        val msgBean = MessageExtBean()
        // Sender name and avatar come from this device's shared preferences, and the recipient's
        // come from the friend bean.
        msgBean.userName = cn.beldarix.baseframe.util.getName(sharedPreferences(this))
        msgBean.userHeadIcon = cn.beldarix.baseframe.util.getUrl(sharedPreferences(this))
        msgBean.toUserHeadIcon = info.headIcon
        msgBean.toUserName = info.nickname
        // The whole current info is embedded as JSON; when info is null, Gson writes the JSON null
        // literal here.
        msgBean.dataInfo = Gson().toJson(this.info)
        //构造自定义参数消息
        val json = Gson().toJson(msgBean)
        LogUtil.show("================$json", "环信")

        message.setAttribute("isMsgExt", json)

        message.chatType = EMMessage.ChatType.Chat
        //发送消息
        message.setMessageStatusCallback(object : EMCallBack {
            override fun onSuccess() {
                LogUtil.show("====onSuccess=====setMessageStatusCallback===", "环信")
                // SDK callbacks are not assumed to run on the main thread, so the UI work and
                // event posts are moved onto it.
                runOnUiThread {
                    // MessageEvent and RefreshChatEvent let other screens refresh; the chat event
                    // carries the sent message, the recipient id, a fixed encoded image URL as the
                    // preview and this screen's info.
                    EventBus.getDefault().post(MessageEvent())
                    val event = ChatActivity.RefreshChatEvent()
                    event.emMessage = message
                    event.toId = info.userId.toString()
                    event.lastMessage = StringUtil.encode("http://media.example/imageFamily/shipin_1.png")
                    event.dataInfoBean = this@WenzhangDetailActivity.info
                    EventBusUtil.post(event)
                }

            }

            override fun onProgress(i: Int, s: String?) {
                LogUtil.show("====onProgress=====setMessageStatusCallback==$i=", "环信")
            }

            override fun onError(i: Int, s: String?) {
                LogUtil.show("====onError======setMessageStatusCallback==", "环信")
                // Each failed send shows its own toast, so a bulk send can show several.
                runOnUiThread {
                    mContext.showToastCenterText("发送失败")
                }
            }
        })
        EMClient.getInstance().chatManager().sendMessage(message)

    }

    /**
     * Runs for both sticky and network data and can run again on refresh; each call replaces the
     * more-button listener so it captures the latest info.
     */
    private fun initViewData(info :DataInfoBean) {
        this.info = info
        objectId = info.id
        showContentView()
        findViewById<ImageButton>(R.id.more_img).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.more_img).setOnClickListener {
            // isFastClick guards against opening two share dialogs from a double tap.
            if (!isFastClick()) {
                AppShareDialogFragment.newInstance(objectId, info.userId, getString(R.string.share_zixun_html), "资讯"
                        , info.title ?: "").apply {
                    mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                        // Dismissing the dialog through its dismiss-click path leads to the delete
                        // confirmation.
                        override fun onDismissClick(type: Int) {
                            deleteTip()
                        }

                        override fun onConfirmClick(type: Int) {
                            // Type 20 opens the friend picker for this objectId, whose result
                            // returns here as a PublishEvent of type 8; type 21 sends to every
                            // friend.
                            when (type) {
                                20 ->
                                    FriendListActivity.newInstance(this@WenzhangDetailActivity.mContext, "", false, true, this@WenzhangDetailActivity.objectId)
                                21 ->
                                    requestAllFriendList()
                            }
                        }
                    }
                    show(supportFragmentManager, AppShareDialogFragment::class.java.name)
                }
            }
        }

        // An empty or null title falls back to a fixed heading, and the same text is used for the
        // toolbar and the body title.
        val title: String = if (info.title.isNullOrEmpty()){
            "资讯详情"
        }else{
            info.title!!
        }
        findViewById<TypeFaceTextView>(R.id.biaoti_text).text = title
        findViewById<LayoutPerson>(R.id.layout_person).setData(info, mContext, eventType)
        findViewById<TypeFaceTextView>(R.id.title_text_wenzhang).text = title
        // The body falls back first to the title, then to a placeholder, so the text view is never
        // left empty.
        findViewById<TypeFaceTextView>(R.id.content_text_wenzhang).text = setTextLinkOpenByWebView(mContext, if (info.content.isNullOrEmpty()) {
            if (info.title.isNullOrEmpty()) {
                "内容为空"
            }else{
                info.title
            }
        }else{
            info.content
        }, findViewById<TypeFaceTextView>(R.id.content_text_wenzhang))

        // Same visibility rule as the refresh-event handler, so both paths agree on when the badge
        // shows.
        if (info.commentNum.isNullOrEmpty() || info.commentNum == "0") {
            findViewById<TypeFaceTextView>(R.id.pinglun_num_text).visibility = View.INVISIBLE
        } else {
            findViewById<TypeFaceTextView>(R.id.pinglun_num_text).visibility = View.VISIBLE
        }
        findViewById<TypeFaceTextView>(R.id.pinglun_num_text).text = info.commentNum
        initVodData(info)


    }

    private fun initVodData(info: DataInfoBean) {
        // Without a url the player stays in its layout default and nothing is set up.
        if (!info.url.isNullOrEmpty()) {
            findViewById<MyVodPlayer>(R.id.vod_player_wenzhang).visibility = View.VISIBLE
            // Forces a 4:3 box at full display width: 1080 px wide gives 810 px high. The values
            // are written back into info, which is later serialized into shared messages.
            App.displayW.also {
                info.widthImg = it
                info.heightImg = (it * 3f / 4).toInt()
            }
            viewSetLayoutParamsWh(findViewById<MyVodPlayer>(R.id.vod_player_wenzhang), info.widthImg, info.heightImg)
            val proxy = ExecutorObj.newProxy(mContext)
            // The player is given the URL returned by the proxy rather than info.url; the log line
            // reports whether the proxy already holds it cached.
            val proxyUrl = proxy.getProxyUrl(info.url)
            LogUtil.show("======proxyUrl========" + proxyUrl + "====proxy.isCached():" + proxy.isCached(info.url), "proxy")
            findViewById<MyVodPlayer>(R.id.vod_player_wenzhang).setUp(proxyUrl, "", 0)

            findViewById<MyVodPlayer>(R.id.vod_player_wenzhang).thumbImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            // Uses the item's photo as the thumbnail, and otherwise the video url with the
            // getOssVodThumb suffix appended.
            findViewById<MyVodPlayer>(R.id.vod_player_wenzhang).thumbImageView.setImageURL(if (info.photo.isNullOrEmpty()) {
                info.url + getOssVodThumb()
            } else {
                info.photo
            })
        }

    }


    private fun initCommentFragment() {
        mFragment = CommentListFragment.newInstance(eventType, objectId)
        // Commits synchronously and tolerates state loss, so the fragment exists by the time
        // initView goes on, even if state was already saved.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_layout, mFragment!!, CommentListFragment::class.java.name).commitNowAllowingStateLoss()
    }

    private fun initData() {
        showLoading()
        requestData()
    }

    /**
     * The error-page retry reuses the same request as the first load and pull-to-refresh.
     */
    override fun retry() {
        super.retry()
        requestData()
    }

    private fun requestData() {
        mContext.addSub()
                .add(HttpClient.create().dongtaiDetail(objectId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<DataInfoBean>(mContext, this@WenzhangDetailActivity) {

                            // Both refresh and load-more are finished so the SmartRefreshLayout
                            // never stays spinning; a null data field keeps whatever was shown
                            // before.
                            override fun next(t: BaseResponse<DataInfoBean>) {
                                showContentView()
                                findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                                findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
                                val data = t.data
                                if (data != null) {
                                    initViewData(data)
                                }

                            }

                            // Calls the base error handling first, then ends refresh and load-more
                            // with false so the layout reports a failed refresh.
                            override fun error(errorInfo: String?) {
                                super.error(errorInfo)
                                findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
                                findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
                            }
                        }))
    }

    fun deleteTip() {
        // Only the dialog's confirm callback triggers deletion; any other dismissal leaves the
        // item alone.
        AppTipDialogFragment.newInstance("确定删除该数据吗？").apply {
            mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    requestDeleteData()
                }
            }
            show(supportFragmentManager, AppShareDialogFragment::class.java.name)
        }
    }

    private fun requestDeleteData() {
        setLoading(true)
        mContext.addSub()
                .add(HttpClient.create().deleteContent(objectId.toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<String>(mContext, this@WenzhangDetailActivity) {
                            // operateType 4 with this eventType and objectId tells subscribed
                            // lists which item was removed; the screen then closes.
                            override fun next(t: BaseResponse<String>) {
                                setLoading(false)
                                val event = AdapterRefreshEvent()
                                event.eventType = eventType
                                event.operateId = objectId
                                event.operateType = 4
                                EventBus.getDefault().post(event)
                                finish()
                            }
                        }))
    }

    override fun onBackPressed() {
        // When Jzvd.backPress() returns true the press is consumed and the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // All videos are released whenever the activity is paused, so playback does not continue
        // after the screen goes to the background.
        Jzvd.releaseAllVideos()
    }

}
