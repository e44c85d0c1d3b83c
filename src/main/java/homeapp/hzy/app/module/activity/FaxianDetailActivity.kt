/*
 * Shows one discovery post in a collapsing header above a comment list, and lets the user share,
 * send or delete it. newInstance can hand over an already loaded item through a sticky
 * FaxianInfoEvent so the header can be filled before the network reply. initView builds the screen
 * and then starts requestData, which fetches the post by objectId. Each reply goes through
 * initViewData, which stores the item and wires the share menu. From that menu the post can be
 * deleted or sent as a chat message to one friend or to the whole friend list.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.AdapterRefreshEvent
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.getName
import cn.beldarix.baseframe.util.getUrl
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.util.showToastCenterText
import com.google.gson.Gson
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.chat.AppShareDialogFragment
import homeapp.hzy.app.module.chat.MessageEvent
import homeapp.hzy.app.module.chat.MessageExtBean
import homeapp.hzy.app.module.chat.PublishEvent
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.module.fragment.CommentListFragment

import kotlinx.android.synthetic.main.activity_faxian_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

class FaxianDetailActivity : AppBaseActivity() {

    /**
     * Id of the shown post, taken from the intent and replaced by the id the server returns in
     * initViewData; delete and detail requests both use it.
     */
    private var objectId: Int = 0
    private var eventType: String = ""


    /**
     * Carrier for a preloaded item, passed from newInstance to the new activity instance as a
     * sticky EventBus event.
     */
    class FaxianInfoEvent {
        var info: DataInfoBean? = null
    }

    /**
     * Sticky, so an event posted before this activity exists is still delivered when it
     * subscribes; it only fills info and draws nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: FaxianInfoEvent) {
        info = event.info
    }

    override fun onStart() {
        super.onStart()
        // Clears every sticky event, including the FaxianInfoEvent, so that a later detail screen
        // does not pick up a stale item.
        EventBusUtil.removeAllSticky()
    }

    /**
     * Holds the last item shown; requestSendMsg serialises it into the chat message.
     */
    private var info: DataInfoBean? = null

    companion object {
        fun newInstance(mContext: Context, objectId: Int, eventType: String, info: DataInfoBean? = null) {
            // Hand the already loaded item to the new screen as a sticky event
            if (info != null) {
                val event = FaxianInfoEvent()
                event.info = info
                // Posted before startActivity so the event is already waiting when the new
                // instance subscribes.
                EventBusUtil.postSticky(event)
            }
            val intent = Intent(mContext, FaxianDetailActivity::class.java).putExtra("objectId", objectId).putExtra("eventType", eventType)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_faxian_detail
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the field's current value, 0, as the default when the extra is missing.
        objectId = intent.getIntExtra("objectId", objectId)
        eventType = intent.getStringExtra("eventType")
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }


    private var isExpand = true

    override fun initView() {
        more_img.setImageResource(R.drawable.ic_more_title_white)
        more_img.visibility = View.VISIBLE

        biaoti_text.text = "详情"
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        // Pull to refresh is turned off, so this listener runs only if refresh is enabled
        // somewhere else.
        srl.setEnableRefresh(false)
        srl.setOnRefreshListener {
            requestData()
        }
        appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            LogUtil.show("=======verticalOffset=====${verticalOffset}=======", "offset")
            // Example: with totalScrollRange 300, an offset of -120 leaves 180, which counts as
            // expanded; -300 leaves 0, which counts as fully collapsed. isExpand changes only on
            // these transitions, so each state is logged once and not on every scroll step.
            if (appBarLayout.totalScrollRange - Math.abs(verticalOffset) > 0) {
                if (!isExpand) {
                    isExpand = true
                    LogUtil.show("展开", "expand")
                }
            } else if (isExpand) {
                isExpand = false
                LogUtil.show("完全折叠", "expand")
            }
        }

        // Runs before initViewData and initData, so the comment list is in place before any post
        // data arrives.
        initCommentFragment()

        // info is non-null here only if the sticky event was delivered before initView, which lets
        // cached content show while the request runs.
        if (info != null) {
            initViewData(info!!)
        }

        pinglun_bot_root_layout_dialog.setOnClickListener {
            // Opens a top-level reply with replyId 0, through whichever subscriber handles
            // ReplyEvent.
            EventBusUtil.post(CommentListFragment.ReplyEvent().apply {
                replyId = 0
                contentHint = "我来说两句"
            })
        }
        initData()
    }

    private lateinit var mFragment: CommentListFragment

    private fun initCommentFragment() {
        mFragment = CommentListFragment.newInstance(eventType, objectId)
        // The commit runs at once rather than being queued, and it does not throw if state has
        // already been saved, so mFragment is attached before initView goes on.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_layout, mFragment, CommentListFragment::class.java.name).commitNowAllowingStateLoss()
    }

    private fun initData() {
        // Shows the full loading state only on the first load; retry calls requestData directly.
        showLoading()
        requestData()
    }

    override fun retry() {
        super.retry()
        requestData()
    }

    private fun initViewData(info: DataInfoBean) {
        showContentView()
        this.info = info

        // Takes the id from the returned item, so later delete and share actions use the server's
        // id.
        objectId = info.id
        // Set again on every data load; the new listener replaces the old one and captures the
        // newest info.
        more_img.setOnClickListener {
            if (!isFastClick()) {
                val shareDialogFragment = AppShareDialogFragment.newInstance(info.id
                        , info.userId, getString(R.string.share_zixun_html)
                        , "\u8d44\u8baf", info.title ?: "")
                // As on the article detail: 删除 asks first, 20 opens the friend picker, 21 sends to every friend.
                shareDialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                    override fun onDismissClick(type: Int) {
                        // Every dismiss type goes to the delete confirmation; type is not checked.
                        deleteTip()
                    }

                    override fun onConfirmClick(type: Int) {
                        when (type) {
                            20 -> FriendListActivity.newInstance(mContext, "", false, true, objectId)
                            21 -> requestAllFriendList()
                        }
                    }
                }
                shareDialogFragment.show(mContext.supportFragmentManager, AppShareDialogFragment::class.java.name)
            }
        }
        layout_person.setData(info, mContext, eventType)
        layout_content_nine.setData(info, mContext, false, true)

        layout_like_comment.setData(info, mContext, eventType)
    }

    /** Type 8: the friend picked in the friend picker gets the post. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateInfo(event: PublishEvent) {
        // Other PublishEvent types are ignored; type 8 needs personInfoBean to be set, or the
        // non-null assertion throws.
        if (event.type == 8) {
            mContext.showToastCenterText("发送成功")
            requestSendMsg(event.personInfoBean!!)
        }
    }

    private fun requestAllFriendList() {
        setLoading(true)
        // Asks for page 1 with a page size of 5000, so at most that many friends get the message
        // in one go.
        mContext.addSub().add(HttpClient.create().friendList("", mContext.userID, 1, 5000).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext, this@FaxianDetailActivity) {
                    override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                        setLoading(false)
                        // If the response has no data or no list, the method returns without a
                        // toast.
                        val list = t.data?.list ?: return
                        mContext.showToastCenterText(if (list.isNotEmpty()) "发送成功" else "你还没有好友呢")
                        // Sends one message for each friend; for an empty list nothing is sent
                        // after the toast.
                        list.forEach { requestSendMsg(it) }
                    }

                    override fun error(errorInfo: String?) {
                        setLoading(false)
                        mContext.showToastCenterText("发送失败")
                    }
                }))
    }

    /** The post goes to the friend's chat as the article detail sends an article: its JSON in "isMsgExt". */
    private fun requestSendMsg(person: PersonInfoBean) {
        // The recipient is addressed by the friend's userId turned into a string.
        val message = EMMessage.createTxtSendMessage(StringUtil.encode("[分享资讯]"), person.userId.toString())
        val msgBean = MessageExtBean()
        msgBean.userName = getName(sharedPreferences(this))
        msgBean.userHeadIcon = getUrl(sharedPreferences(this))
        msgBean.toUserHeadIcon = person.headIcon
        msgBean.toUserName = person.nickname
        // If info is still null, Gson writes a null value into dataInfo.
        msgBean.dataInfo = Gson().toJson(info)
        message.setAttribute("isMsgExt", Gson().toJson(msgBean))
        message.chatType = EMMessage.ChatType.Chat
        EMClient.getInstance().chatManager().sendMessage(message)
        // Posted once per sent message so that chat screens listening for MessageEvent can update.
        EventBus.getDefault().post(MessageEvent())
    }

    private fun deleteTip() {
        AppTipDialogFragment.newInstance("确定删除该数据吗？").apply {
            mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    // The delete request is made only after the user confirms.
                    requestDeleteData()
                }
            }
            show(supportFragmentManager, AppTipDialogFragment::class.java.name)
        }
    }

    /** Removes the post (operateType 4 takes it out of the list that opened it) and closes the screen. */
    private fun requestDeleteData() {
        setLoading(true)
        mContext.addSub().add(HttpClient.create().deleteContent(objectId.toString()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this@FaxianDetailActivity) {
                    override fun next(t: BaseResponse<String>) {
                        setLoading(false)
                        // Tells the list that opened this screen which item to remove, using the
                        // same eventType, before this screen closes.
                        EventBus.getDefault().post(AdapterRefreshEvent().apply { eventType = this@FaxianDetailActivity.eventType; operateId = objectId; operateType = 4 })
                        finish()
                    }
                }))
    }

    private fun requestData() {
        // The observer gets mContext in both arguments, unlike the other requests, which pass this
        // activity as the second one.
        mContext.addSub().add(HttpClient.create().dongtaiDetail(objectId).observeOn(AndroidSchedulers.mainThread()).subscribe(object : HttpObserver<DataInfoBean>(mContext, mContext) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                showContentView()
                // Both the refresh and the load-more indicators are stopped on success, so neither
                // spinner keeps running.
                srl.finishLoadmore()
                srl.finishRefresh()
                // A reply without data leaves the current content as it is.
                t.data?.let {
                    initViewData(it)
                }
            }

            override fun error(errorInfo: String?) {
                super.error(errorInfo)
                // Passing false ends each indicator in its failed state after the base observer
                // has handled the error.
                srl.finishLoadmore(false)
                srl.finishRefresh(false)
            }
        }))
    }


}
