/*
 * Runs one Hyphenate chat conversation: it pages stored messages into a list, shows incoming ones
 * and sends text, card, red-packet, location, voice, image and video messages. getData pulls
 * EMMessages from the conversation cache and database, dealMessage turns each into a MessageBean
 * from the JSON in its "isMsgExt" attribute, and requestMessageUserinfo inserts the sorted batch
 * into mList, which backs mAdapter. Most send methods build that JSON, append a bean to mList,
 * then pass the message to the SDK. EventBus events bring new messages, read receipts, picked
 * media and locations, and flAction takes the keyboard's measured height so the two can swap.
 */
package homeapp.hzy.app.module.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import cn.beldarix.baseframe.base.AppManager
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BasePermission
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.Constant
import cn.beldarix.baseframe.base.ExecutorObj
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.ChatMoneyInfoBean
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.basebean.PhotoListBean
import cn.beldarix.baseframe.basebean.SearchAddressEvent
import cn.beldarix.baseframe.basebean.TakePhotoEvent
import cn.beldarix.baseframe.basebean.VideoEventBean
import cn.beldarix.baseframe.bean.ChuShouZuInfoBean
import cn.beldarix.baseframe.bean.QiuGouzuInfoBean
import cn.beldarix.baseframe.db.PersonInfoLitePal
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.KeyboardHeightObserver
import cn.beldarix.baseframe.util.KeyboardHeightProvider
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.app
import cn.beldarix.baseframe.util.city
import cn.beldarix.baseframe.util.name
import cn.beldarix.baseframe.util.oss
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.util.upload
import cn.beldarix.baseframe.util.url
import cn.beldarix.baseframe.util.viewSetLayoutParamsMarginLinear
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.floatwindow.FloatWindowParamManager
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import cn.beldarix.baseframe.widget.imagepick.MyImageGridActivity
import cn.luck.picture.lib.PictureSelector
import cn.luck.picture.lib.config.PictureMimeType

import com.github.florent37.viewanimator.ViewAnimator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMLocationMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVideoMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.activity.FriendListActivity
import homeapp.hzy.app.module.activity.SearchAddressActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.widget.record.AudioModeManager
import homeapp.hzy.app.widget.record.AudioRecorderButton

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.Timer

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_chat.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 聊天
 */
class ChatActivity : AppBaseActivity(), KeyboardHeightObserver {
    /**
     * Called by the KeyboardHeightProvider started in initView. When the keyboard opens, its
     * height is saved through StringUtil and flAction is resized to it as an INVISIBLE
     * placeholder. Because the window uses SOFT_INPUT_ADJUST_NOTHING, the keyboard draws over that
     * reserved space and the input row stays just above it. All three toggle icons are reset, and
     * the row returns to text mode.
     */
    override fun onKeyboardHeightChanged(isShow: Boolean, height: Int) {
        LogUtil.show("=====onKeyboardHeightChanged===height=======" + height + "=isShow==" + isShow, "height")
        isShowKeyBoard = isShow
        if (isShow) {
            StringUtil.setKeyboardHeight(mContext, height)
            setHeightEmoji()
            jianpan_emoji_img.isSelected = false
            add_img.isSelected = false
            yuyin_img.isSelected = false
            isShowFasongText()
        } else {
            // An INVISIBLE panel is only the keyboard placeholder, so it collapses here. A VISIBLE
            // panel means the user switched from the keyboard to the emoji or more panel, and it
            // stays open.
            if (flAction.visibility != View.VISIBLE) {
                flAction.visibility = View.GONE
                jianpan_emoji_img.isSelected = false
                add_img.isSelected = false
            }
        }
    }


    /**
     * Switches the input row back to typing by hiding the hold-to-talk button. If the box holds
     * text and the send button is not yet shown, it reveals the button: add_img fades from alpha 1
     * to 0 while fasong_sixin grows from width 0 to widthText over 200 ms.
     */
    fun isShowFasongText() {
        voice_text.visibility = View.GONE
        chat_edit.visibility = View.VISIBLE
        // With an empty box the send button is left as it is, and add_img stays the row's action.
        if (chat_edit.text.isNullOrEmpty()) {
            return
        }
        if (fasong_sixin.visibility != View.VISIBLE) {
            fasong_sixin.visibility = View.VISIBLE

            // If widthText is still 0, the button animates to zero width and stays invisible even
            // though its visibility is VISIBLE.
            ViewAnimator.animate(add_img)
                .alpha(1f, 0f)
                .andAnimate(fasong_sixin)
                .width(0f, widthText.toFloat())
                .interpolator(LinearInterpolator())
                .duration(200)
                .start()
        }
    }

    /**
     * Target pixel width of the send button, used by the reveal animation in isShowFasongText.
     */
    var widthText = 0
    /**
     * Created and started in initView and closed in onDestroy, so keyboard callbacks stop with the
     * activity.
     */
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Last keyboard state reported by onKeyboardHeightChanged.
     */
    private var isShowKeyBoard = false

    /**
     * The peer's icon and name, filled from the LitePal cache and the intent. Every send method
     * copies them into the toUserHeadIcon and toUserName fields of the outgoing extension JSON.
     */
    var toUserHeadIcon: String? = ""
    var superTypeResult = -1
    var toUserName: String? = ""
    /**
     * The peer's user id, taken from the intent in onCreate. It is also the Hyphenate conversation
     * id. requestConversationInfo calls toInt() on it, so it must be numeric.
     */
    var conversationId = ""
    /**
     * Single chat. This value is written into every message the send methods create.
     */
    private var messageChatType = EMMessage.ChatType.Chat

    //========================聊天的麦克风=========================
    private lateinit var audioModeManager: AudioModeManager

    /**
     * Built by initChatRecycler in initView. It is lateinit, so any use before initView throws.
     */
    lateinit var mAdapter: ChatRecyclerAdapter
    /**
     * The emoji and more-actions panel shown inside flAction. It is created and attached in
     * initView and is paused in onPause and released in onDestroy.
     */
    lateinit var mFragment: EmojiFragment
    /**
     * Rows shown by mAdapter. Older history pages are inserted at index 0, while received and sent
     * messages are appended at the end. Send callbacks get an index into this list.
     */
    val mList = ArrayList<MessageBean>()
    private var isAllowSuperLikeClick = false
    /**
     * Read from the intent. It sets isShowPrivate=1 on outgoing messages, turns on the
     * floating-window handling, and on an empty history makes the screen auto-refresh instead of
     * showing the greeting row.
     */
    private var isPrivate = false
    //===============聊天录音播放动画========================
    var mLastAnimViewLeft: View? = null
    var mLastAnimViewRight: View? = null
    /**
     * Cleared by the first scroll-state change on the list.
     */
    private var isFirstLoad = true
    /**
     * Number of messages each history page loads from the local database.
     */
    private val pageSize = 10

    /**
     * Beans converted from the latest page, sorted by getData. dealData passes a copy of them on.
     */
    private var messageListTemp = ArrayList<MessageBean>()
    /**
     * Raw EMMessages of the latest page. getData clears and refills this list on every page.
     */
    private var messageList = ArrayList<EMMessage>()
    /**
     * The conversation's total message count, used to decide when the history is fully loaded.
     */
    private var allMsgCount = 0


    /**
     * Gives flAction the saved keyboard height and makes it INVISIBLE so it holds the keyboard's
     * space. When no height has been saved yet (0), the panel is left untouched.
     */
    fun setHeightEmoji() {
        val h = StringUtil.getKeyBoardHeight(mContext)
        if (h != 0) {
            flAction.visibility = View.INVISIBLE
            val p = flAction.layoutParams
            p.height = h
            flAction.layoutParams = p
        }
    }

    /**
     * Same sizing at startup, but GONE, so the panel starts collapsed and already has the right
     * height for its first opening.
     */
    private fun setHeightEmojiInit() {
        val h = StringUtil.getKeyBoardHeight(mContext)
        if (h != 0) {
            flAction.visibility = View.GONE
            val p = flAction.layoutParams
            p.height = h
            flAction.layoutParams = p
        }
    }


    /**
     * Hides the keyboard and collapses the panel unless it is fully open, then pauses playback in
     * the emoji fragment.
     */
    override fun onPause() {
        super.onPause()
        AppUtil.hideInput(this)
        if (flAction.visibility != View.VISIBLE) {
            flAction.visibility = View.GONE
            jianpan_emoji_img.isSelected = false
            add_img.isSelected = false
        }
        mFragment.pause()
        if (flAction.visibility == View.INVISIBLE) {
            flAction.visibility = View.GONE
        }
        // Leaving the screen still counts as having read the conversation.
        cancelNotify()
        // Turns the speaker off while the screen is away; onResume turns it back on.
        audioModeManager.setSpeakerPhoneOn(false)
        // In a private chat with overlay permission, FloatWindowService is asked to check
        // permission and try adding its window, with the peer name and conversation id as extras.
        // openFloatWindow removes the window again on resume.
        if (isPrivate && FloatWindowParamManager.checkPermission(mContext)) {
            val intent = Intent(mContext, FloatWindowService::class.java)
            intent.action = "action_check_permission_and_try_add"
            intent.putExtra("nameTitle", toUserName)
            intent.putExtra("conversationId", conversationId)
            mContext.startService(intent)
        }
    }

    /**
     * 私密聊天时检查悬浮窗权限，有权限则移除悬浮窗
     */
    private fun openFloatWindow() {
        if (!isPrivate) {
            return
        }
        val hasPermission = FloatWindowParamManager.checkPermission(applicationContext)
        if (!hasPermission) {
            // Without overlay permission, the user is asked to open the settings page. If no
            // settings page can be reached, a centered toast asks them to turn the permission on
            // by hand.
            val fragment = AppTipDialogFragment.newInstance("没有悬浮窗权限,前往打开悬浮窗权限吗？")
            fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    if (!FloatWindowParamManager.tryJumpToPermissionPage(mContext)) {
                        mContext.showToastCenterText("无法进入设置页面，请手动设置打开悬浮窗权限")
                    }
                }

            })
            fragment.show(supportFragmentManager, AppTipDialogFragment::class.java.name)
        } else {
            val intent = Intent(mContext, FloatWindowService::class.java)
            intent.action = "action_remove_float_window"
            mContext.startService(intent)
        }
    }


    /**
     * Order on every return to the screen: speaker on, notification cleared, peer info refreshed,
     * floating window removed.
     */
    override fun onResume() {
        super.onResume()
        audioModeManager.setSpeakerPhoneOn(true)
        cancelNotify()
        requestConversationInfo()
        openFloatWindow()
    }

    /**
     * 获取会话对方的用户信息
     */
    private fun requestConversationInfo() {
        // The red-packet list is requested only while mListHb is empty.
        if (mListHb.isEmpty()) {
            requestHongbaoList()
        }
        // The cached name and icon are read from LitePal on a worker thread. The two fields change
        // only when a row with userId equal to conversationId exists, and until this finishes they
        // keep their earlier values.
        ExecutorObj.newExecutorService().execute {
            val person = LitePal.where("userId=?", conversationId).findFirst(PersonInfoLitePal::class.java)
            if (person != null) {
                toUserHeadIcon = person.headIcon
                toUserName = person.nickname
            }
        }
        // Fetches the peer's profile from the server. toInt() throws for a non-numeric
        // conversationId, and the result is handled by RequestConversationInfoSubscriber on the
        // main thread.
        mContext.addSub().add(
            HttpClient.create()
                .userInfo(conversationId.toInt())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RequestConversationInfoSubscriber(this, mContext, this))
        )
    }

    /**
     * Cancels the notification posted under conversationId.hashCode() and marks every message in
     * the Hyphenate conversation read, if the conversation exists. It then posts a
     * default-constructed MessageEvent on EventBus.
     */
    private fun cancelNotify() {
        val myManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        myManager.cancel(conversationId.hashCode())
        val conversation = EMClient.getInstance().chatManager().getConversation(conversationId.toString())
        conversation?.markAllMessagesAsRead()
        EventBus.getDefault().post(MessageEvent())
    }


    /**
     * Releases the emoji fragment, stops keyboard tracking, turns the speaker off, unregisters the
     * audio-mode listener and cancels the timer.
     */
    override fun onDestroy() {
        super.onDestroy()
        mFragment.release()
        keyboardHeightProvider?.close()

        audioModeManager.setSpeakerPhoneOn(false)
        audioModeManager.unregister()
        timer.cancel()
    }

    /**
     * The refresh layout is the view returned as this screen's empty-layout target.
     */
    override fun getEmptyLayout(): View {
        return srl
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_chat
    }


    override fun initView() {
        // Keeps any city already chosen. Otherwise it falls back to the city saved in shared
        // preferences, which the location picker uses.
        if (city.isEmpty()) {
            city = mContext.sharedPreferences().city
        }

        audioModeManager = AudioModeManager(mContext)
        audioModeManager.register()
        // When the speaker switches off during playback, the path tagged on the tracked left or
        // right bubble is passed to playSound again.
        audioModeManager.setOnSpeakerListener(object : AudioModeManager.onSpeakerListener {

            override fun onSpeakerChanged(isSpeakerOn: Boolean) {
                if (!isSpeakerOn) {
                    val mManager = mFragment.getMediaManager()
                    if (mManager != null) {
                        if (mManager.isPlaying()) {
                            if (mLastAnimViewLeft != null && mLastAnimViewLeft!!.tag != null) {
                                mManager.playSound(mLastAnimViewLeft!!.tag.toString())
                            }
                            if (mLastAnimViewRight != null && mLastAnimViewRight!!.tag != null) {
                                mManager.playSound(mLastAnimViewRight!!.tag.toString())
                            }
                        }
                    }
                }
            }
        })


        // The status-bar height is measured only on KitKat and later. The header is pushed down by
        // it because the status bar is made transparent just below.
        val statusHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppUtil.getStatusBar(mContext)
        } else {
            0
        }
        header_layout.viewSetLayoutParamsMarginLinear(0, statusHeight, 0, 0)
        mEmptyLayout?.setWhiteBg(false)
        val imgBar = mContext.immersionBar
        imgBar?.statusBarDarkFont(false)?.keyboardEnable(false, 50)?.fitsSystemWindows(false)?.transparentStatusBar()
            ?.init()
        // With ADJUST_NOTHING the window never resizes for the keyboard. Its height comes from
        // KeyboardHeightProvider instead, and flAction fills that space.
        mContext.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Sizes the panel before the provider starts, so a previously saved height applies from
        // the first frame.
        setHeightEmojiInit()
        keyboardHeightProvider = KeyboardHeightProvider(mContext, this)
        keyboardHeightProvider?.start()
        add_img.setOnClickListener(AddButtonClickListener(this))
        jianpan_emoji_img.setOnClickListener(EmojiButtonClickListener(this))
        yuyin_img.setOnClickListener(YuyinClickListener(this))
        // A finished hold-to-talk recording is sent as a voice message with its seconds truncated,
        // so 3.8 s is sent as 3. A null file path sends nothing.
        voice_text.setAudioRecorderFinishListener(object : AudioRecorderButton.AudioRecorderFinishListener {
            override fun onFinishRecorder(audioSeconds: Float, audioFilePath: String?) {
                LogUtil.show(
                    "==============="
                            + "录音完成" + "====" + audioSeconds + "========" + audioSeconds.toInt() + "=======" + audioFilePath,
                    "record"
                )
                audioFilePath?.let {
                    requestSendVoice(it, audioSeconds.toInt())
                }
            }
        })

        biaoti_text.text = toUserName
        more_img.visibility = View.VISIBLE
        more_img.setImageResource(R.drawable.ic_more_title_white)
        // Fast clicks are ignored. The keyboard is closed and a placeholder panel collapsed before
        // the chat settings screen opens.
        more_img.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                AppUtil.hideInput(this)
                if (flAction.visibility != View.VISIBLE) {
                    flAction.visibility = View.GONE
                    jianpan_emoji_img.isSelected = false
                    add_img.isSelected = false
                }
                ChatSettingActivity.newInstance(mContext, conversationId)
            }
        }

        mAdapter = initChatRecycler(mContext, recycler_view, mList, srl)



        mContext.initSrlRecycler(srl, recycler_view, true, false)
        // Both the pull-down and load-more gestures call requestChatList(false), so each one asks
        // for the next older page.
        srl.setOnRefreshListener {
            requestChatList(false)
        }
        srl.setOnLoadmoreListener {
            requestChatList(false)
        }

        // Empty text only shows a toast; anything else is sent as a text message.
        fasong_sixin.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                if (TextUtils.isEmpty(chat_edit.text.toString())) {
                    showToast("发送内容不能为空")
                } else {
                    requestSendSixin(chat_edit.text.toString())
                }
            }
        }
        // A tap on the input clears focus elsewhere in the window and opens the keyboard.
        // Returning false lets the EditText still handle the touch.
        chat_edit.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mContext.window.decorView.clearFocus()

                showSoft(chat_edit)
            }
            false
        }

        chat_edit.addTextChangedListener(FasongTextWatcher(this))


        mFragment = EmojiFragment.newInstance()
        mFragment.setOnRecordListener(EmojiRecordListener(this))
        mFragment.setOnEmojiClick(object : EmojiFragment.OnEmojiClick {
            override fun emojiClick(emoji: String) {
                chat_edit.editableText.insert(chat_edit.selectionStart, emoji)
                chat_edit.setSelection(chat_edit.selectionStart)
            }

            // Deleting from the emoji panel is done by handing the EditText a KEYCODE_DEL key-up
            // event and then a key-down event.
            override fun emojiDelete() {
                val keyCode = KeyEvent.KEYCODE_DEL
                val keyEventUp = KeyEvent(KeyEvent.ACTION_UP, keyCode)
                val keyEventDown = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
                chat_edit.onKeyUp(keyCode, keyEventUp)
                chat_edit.onKeyDown(keyCode, keyEventDown)
            }
        })

        // commitNowAllowingStateLoss attaches the fragment synchronously, so mFragment is in
        // flAction before initData runs. It does not throw if the state was already saved.
        val mTransaction = supportFragmentManager.beginTransaction()
        mTransaction.add(R.id.flAction, mFragment, EmojiFragment::class.java.name).commitNowAllowingStateLoss()


        // Dragging the list ends any pending refresh or load-more animation, hides the keyboard
        // and collapses the panel. Returning false lets the list scroll as usual.
        recycler_view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                srl.finishRefresh()
                srl.finishLoadmore()
                AppUtil.hideInput(this)
                flAction.visibility = View.GONE
                jianpan_emoji_img.isSelected = false
                add_img.isSelected = false
            }
            false
        }

        initData()
    }

    /**
     * Type 6 inserts a mention span into the input and moves the cursor after the next layout
     * pass; the listener removes itself so it runs only once. Type 7 sends a business card and
     * requires personInfoBean to be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateInfo(event: PublishEvent) {
        when (event.type) {
            6 -> {
                chat_edit?.addAtSpan(event.ateValue, event.ateName, event.ateId.toString())
                val vto = chat_edit.viewTreeObserver
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    @SuppressLint("ObsoleteSdkInt")
                    override fun onGlobalLayout() {
                        val vto0 = chat_edit.viewTreeObserver
                        // API levels above 16 remove the listener with
                        // removeOnGlobalLayoutListener, and level 16 and below use the older
                        // method name.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            vto0.removeOnGlobalLayoutListener(this)
                        } else {
                            vto0.removeGlobalOnLayoutListener(this)
                        }
                        chat_edit.setSelection(chat_edit.selectionStart)
                    }
                })
            }
            7 -> {
                //名片
                val personInfoBean = event.personInfoBean
                requestSendMingpian(personInfoBean!!)
            }
        }
    }

    /**
     * Events for other conversations are ignored, as are events without an EMMessage. A matching
     * message is appended as one of our own, with this user's id, name and icon from preferences,
     * and the list scrolls to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateInfo(event: RefreshChatEvent) {
        if (event.toId != conversationId) {
            return
        }
        val data = MessageBean()
        val emMessage = event.emMessage
        if (emMessage != null) {
            data.emMessage = emMessage
            data.fromId = mContext.userID.toString()
            data.fromHeadIcon = sharedPreferences().url
            data.fromName = sharedPreferences().name
            data.lastMessage = event.lastMessage
            data.lastTime = emMessage.msgTime
            data.dataInfoBean = event.dataInfoBean
            data.chuShouZuInfoBean = event.chuShouZuInfoBean
            data.qiuGouzuInfoBean = event.qiuGouzuInfoBean
            mList.add(data)
            notifyDataSetChanged()
            recycler_view.smoothScrollToPosition(mAdapter.itemCount - 1)
        }
    }


    /**
     * newInstance posts this event for the previously opened conversation, so only the screen with
     * that id closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatExitEvent) {
        if (event.conversationId == conversationId) {
            finish()
        }
    }

    /**
     * Stops any running frame animation on the tracked voice bubbles and resets them to their
     * still images, v_anim3_left for received and v_anim3 for sent.
     */
    fun stopPlay() {
        if (mLastAnimViewLeft != null) {
            val drawable = mLastAnimViewLeft?.background
            if (drawable is AnimationDrawable) {
                if (drawable.isRunning) {
                    drawable.stop()
                }
            }
            mLastAnimViewLeft?.setBackgroundResource(R.drawable.v_anim3_left)
        }
        if (mLastAnimViewRight != null) {
            val drawable = mLastAnimViewRight?.background
            if (drawable is AnimationDrawable) {
                if (drawable.isRunning) {
                    drawable.stop()
                }
            }
            mLastAnimViewRight?.setBackgroundResource(R.drawable.v_anim3)
        }
    }

    /**
     * The first back press closes the panel, including an INVISIBLE placeholder. Only a press with
     * the panel GONE leaves the screen.
     */
    override fun onBackPressed() {
        if (flAction.visibility != View.GONE) {
            flAction.visibility = View.GONE
            jianpan_emoji_img.isSelected = false
            add_img.isSelected = false
        } else {
            super.onBackPressed()
        }
    }


    /**
     * The extras must be read before initView, which uses toUserName and conversationId. A missing
     * conversationId extra fails on assignment to the non-null field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toUserName = intent.getStringExtra("nameTitle")
        isPrivate = intent.getBooleanExtra("isPrivate", isPrivate)
        conversationId = intent.getStringExtra("conversationId")
        initView()
    }

    /**
     * Sets a row's status icon from its Hyphenate send status. A bean without a message, such as
     * the greeting row, hides the icon and stops its animation. FAIL shows the static icon,
     * SUCCESS hides it, and any other status (still sending) selects the icon and starts its
     * animation. In that last case the icon is visible only when isClickRetry is set.
     */
    fun dealMessageStatus(img: ImageView?, info: MessageBean, position: Int) {
        LogUtil.show(
            "==dealMessageStatus====info.emMessage.status():" + info.emMessage?.status() + "===position:"
                    + position + "===view:" + img + "=",
            "status"
        )
        img ?: return
        if (info.emMessage == null) {
            img.visibility = View.GONE
            img.isSelected = false
            if (img.drawable is AnimationDrawable) {
                if ((img.drawable as AnimationDrawable).isRunning) {
                    (img.drawable as AnimationDrawable).stop()
                }
            }
            return
        }
        if (info.emMessage?.status() == EMMessage.Status.FAIL) {
            if (img.drawable is AnimationDrawable) {
                if ((img.drawable as AnimationDrawable).isRunning) {
                    (img.drawable as AnimationDrawable).stop()
                }
            }
            img.setImageResource(info.imgResources)
            img.visibility = View.VISIBLE
            img.isSelected = false
        } else if (info.emMessage?.status() == EMMessage.Status.SUCCESS) {
            if (img.drawable is AnimationDrawable) {
                if ((img.drawable as AnimationDrawable).isRunning) {
                    (img.drawable as AnimationDrawable).stop()
                }
            }
            img.setImageResource(info.imgResources)
            img.visibility = View.GONE
            img.isSelected = false
        } else {
            img.setImageResource(info.imgResources)
            img.isSelected = true
            if (info.isClickRetry) {
                img.visibility = View.VISIBLE
            } else {
                img.visibility = View.GONE
            }

            if (img.drawable is AnimationDrawable) {
                (img.drawable as AnimationDrawable).start()
            }
        }
        // The click handler is attached in every case except a null message, which returned
        // earlier.
        img.setOnClickListener(DealMessageStatusClickListener(this, img, info, position))
    }

    /**
     * Attaches the long-press handler for a bubble, passing a popup height of 100 dp and a spacing
     * of 8 dp converted to pixels. A null view is skipped.
     */
    fun dealLongClickListener(
        v: View?,
        info: MessageBean,
        list: ArrayList<MessageBean>,
        holder: RecyclerView.ViewHolder,
        isLeft: Boolean
    ) {
        v ?: return
        val height = StringUtil.dp2px(100f)
        val spacing = StringUtil.dp2px(8f)
        v.setOnLongClickListener(DealLongClickListener(this, v, isLeft, spacing, height, info, holder, list))
    }

    /**
     * Runs on the UI thread and refreshes the whole adapter. It cancels the timer first; a
     * cancelled java.util.Timer throws on any later schedule call.
     */
    fun notifyDataSetChanged() {
        mContext.runOnUiThread {
            timer.cancel()
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun initChatRecycler(
        mContext: BaseActivity,
        recyclerView: HeaderRecyclerView,
        list: ArrayList<MessageBean>,
        srl: SmartRefreshLayout
    ): ChatRecyclerAdapter {


        // The adapter gets a reference to its own holder while it is being built. One layout id is
        // passed for each row kind, with left for received messages and right for sent ones.
        val adapterRef = Ref.ObjectRef<ChatRecyclerAdapter>()
        StringUtil.dp2px(40f)
        adapterRef.element = ChatActivityRecyclerAdapter(
            this, list, mContext, adapterRef,
            R.layout.item_chat_tip_final,
            R.layout.item_chat_text_left_final,
            R.layout.item_chat_text_right_final,
            R.layout.item_chat_photo_left_final,
            R.layout.item_chat_photo_right_final,
            R.layout.item_chat_voice_left_final,
            R.layout.item_chat_voice_right_final,
            R.layout.item_chat_vod_left_final,
            R.layout.item_chat_vod_right_final,
            R.layout.item_chat_location_left_final,
            R.layout.item_chat_location_right_final,
            R.layout.item_chat_money_left_final,
            R.layout.item_chat_money_right_final,
            R.layout.item_chat_text_mingpian_left_final,
            R.layout.item_chat_text_mingpian_right_final,
            R.layout.item_chat_text_zixun_left_final,
            R.layout.item_chat_text_zixun_right_final,
            R.layout.item_chat_text_chuzushou_left_final,
            R.layout.item_chat_text_chuzushou_right_final,
            R.layout.item_chat_text_qiugouzu_left_final,
            R.layout.item_chat_text_qiugouzu_right_final,
            list
        )
        val adapter = adapterRef.element

        // When the list's bottom edge moves up (because the keyboard or panel opened), the list
        // jumps to the last row so the newest message stays visible.
        recyclerView.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                // 列表高度变小（如键盘弹出）时滚动到最后一条
                recyclerView.scrollToPosition(adapter.itemCount - 1)
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                LogUtil.show("======newState============" + newState, "chat")
                isFirstLoad = false
            }
        })
        val manager1 = LinearLayoutManager(mContext)
        // stackFromEnd anchors rows to the bottom, so a short conversation sits just above the
        // input bar.
        manager1.stackFromEnd = true
        manager1.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = manager1
        // A change duration of 0 makes status updates redraw a row without the cross-fade
        // animation.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = adapter
        return adapter

    }

    /**
     * Sends the text to a WeChat chat session through the WeChat SDK. Registration and sendReq run
     * on a new thread. If WeChat is not installed, only a toast is shown.
     */
    fun shareTextToWx(message: String) {
        val wxApi = WXAPIFactory.createWXAPI(mContext.applicationContext, "YOUR_WECHAT_APP_ID", true)
        if (wxApi.isWXAppInstalled) {
            val thread = Thread {
                val APP_ID = "YOUR_WECHAT_APP_ID"
                wxApi.registerApp(APP_ID)

                // 初始化一个WXTextObject对象，填写分享的文本内容
                val textObj = WXTextObject()
                textObj.text = message

                // 用WXTextObject对象初始化一个WXMediaMessage对象
                val msg = WXMediaMessage()
                msg.mediaObject = textObj
                msg.description = message

                // 构造一个Req
                val req = SendMessageToWX.Req()
                req.transaction = buildTransaction("text") // transaction字段用于唯一标识一个请求
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneSession // 分享到微信会话消息,设为SendMessageToWX.Req.WXSceneTimeline为分享到朋友圈

                // 调用api接口，发送数据到微信
                wxApi.sendReq(req)
            }
            thread.start()
        } else {
            mContext.showToast("需要安装微信应用")
        }
    }

    /**
     * Checks that WeChat is installed, then runs OpenXiaochengxuRunnable on a new thread with the
     * API instance.
     */
    private fun openXiaochengxu() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        val wxApi = WXAPIFactory.createWXAPI(mContext.applicationContext, "YOUR_WECHAT_APP_ID", true)
        if (wxApi.isWXAppInstalled) {
            val thread = Thread(OpenXiaochengxuRunnable(wxApi))
            thread.start()
        } else {
            mContext.showToast("需要安装微信应用")
        }
    }


    /**
     * Builds a request id from the type plus the current milliseconds, so "text" at 12345 ms gives
     * "text12345". A null or empty type gives just "12345".
     */
    private fun buildTransaction(type: String?): String {
        return if (TextUtils.isEmpty(type)) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }


    /**
     * Shows the loading view, then fetches peer info and the first page of history.
     */
    private fun initData() {
        showLoading()
        requestConversationInfo()
        requestChatList(true)
    }

    override fun retry() {
        super.retry()
        requestConversationInfo()
        requestChatList(true)
    }


    /**
     * A first load resets the page number to 1 before queryDB. dealData reads what getData left in
     * messageListTemp, so it must run after getData.
     */
    private fun requestChatList(isFirst: Boolean) {

        if (isFirst) {
            setPageNum(1)
        }

        queryDB(isFirst)
    }


    /**
     * A first load takes the messages already in memory. When there are fewer than both the total
     * and pageSize, older ones are loaded from the database before the oldest one held, until the
     * page is full. For example, 3 in memory with a total of 50 loads 7 more, for 10.
     */
    override fun getData(isFirst: Boolean) {
        super.getData(isFirst)
        val conversation = EMClient.getInstance().chatManager().getConversation(conversationId.toString())
        if (conversation != null) {
            allMsgCount = conversation.allMsgCount
            // 标记所有消息已经读过
            conversation.markAllMessagesAsRead()
            messageList.clear()
            if (isFirst) {
                val messages = conversation.allMessages ?: ArrayList()
                messageList.addAll(messages)
                // 内存中的消息不足一页时，从数据库补足
                val msgCount = messageList.size
                // An empty msgId asks the SDK to load from the newest message.
                if (msgCount < conversation.allMsgCount && msgCount < pageSize) {

                    var msgId = ""
                    if (messageList.isNotEmpty()) {
                        val o = messageList[0]
                        msgId = o.msgId
                    }
                    val list = conversation.loadMoreMsgFromDB(msgId, pageSize - msgCount)
                    messageList.addAll(list ?: ArrayList())
                }

            } else {
                // A later page asks the database for pageSize messages older than the
                // conversation's first held message. An empty id is used when none is held.
                val messages = conversation.allMessages ?: ArrayList()
                // 加载更多时以会话中第一条消息的id为起点向前查询

                val s: String = if (messages.isEmpty()) {
                    ""
                } else {
                    val o = messages[0]
                    o.msgId
                }


                val list = conversation.loadMoreMsgFromDB(s, pageSize)
                messageList.addAll(list ?: ArrayList())
            }
            // Every raw message is converted by dealMessage, which can drop messages. The
            // survivors are then ordered by ChatComparator.
            messageListTemp.clear()
            val iterator = messageList.iterator()
            while (iterator.hasNext()) {
                val message = iterator.next()
                dealMessage(message, messageListTemp)
            }
            Collections.sort(messageListTemp, ChatComparator())
            // For the first page, history ends when the converted count equals the total. For
            // example, 8 messages in all, with all 8 converted, means there is nothing left to
            // pull.
            if (isFirst) {
                //没有历史信息了
                setLastPage(messageListTemp.size == allMsgCount)
            } else {
                // For a later page, fewer than pageSize loaded messages means no more history.
                // A full page is the last only when already-shown plus this page equals the total.
                // For example, with 20 shown, 10 loaded and a total of 30, this is the last page.
                setLastPage(messageList.size < pageSize)
                if (messageList.size == pageSize) {
                    setLastPage(mList.size + pageSize == allMsgCount)
                }
            }

        }
        // Pull-down refresh stays enabled only while older history remains.
        srl.setEnableRefresh(!isLastPage())
    }

    /**
     * Returns null for null or empty input, for text with no '{', or when Gson fails; failures are
     * printed. The other getMessage...Ext parsers below use the same guard.
     */
    internal fun getConversationExt(json: String?): ConversationExtBean? {
        if (json.isNullOrEmpty() || !json.contains("{")) {
            return null
        }
        try {
            return Gson().fromJson(json, object : TypeToken<ConversationExtBean>() {
            }.type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun getMessageExt(json: String?): MessageExtBean? {
        if (json.isNullOrEmpty() || !json.contains("{")) {
            return null
        }
        try {
            return Gson().fromJson(json, MessageExtBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Removes one message from the local conversation by id. A null or empty id, or a missing
     * conversation, does nothing, and exceptions are printed and swallowed.
     */
    private fun deleteMessage(msgId: String?) {
        try {
            val conversation = EMClient.getInstance().chatManager().getConversation(conversationId)
            if (conversation != null) {
                if (!msgId.isNullOrEmpty()) {
                    conversation.removeMessage(msgId)
                    LogUtil.show("==removeMessage成功========msgId:$msgId", "delete")
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the extension JSON stored under "isMsgExt". It gives an empty string when the
     * attribute is absent or the message is null.
     */
    private fun getMessageExtJson(message: EMMessage?): String {
        return message?.getStringAttribute("isMsgExt", "") ?: ""
    }

    /**
     * Parses the red-packet and privacy info that is nested as a JSON string inside the message
     * extension.
     */
    private fun getMessageMoneyExt(json: String?): ChatMoneyInfoBean? {
        if (json.isNullOrEmpty() || !json.contains("{")) {
            return null
        }
        try {
            return Gson().fromJson(json, ChatMoneyInfoBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Parses the business-card person nested in the extension; requestSendMingpian writes it.
     */
    private fun getMessagePersonExt(json: String?): PersonInfoBean? {
        if (json.isNullOrEmpty() || !json.contains("{")) {
            return null
        }
        try {
            return Gson().fromJson(json, PersonInfoBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun getMessageDataInfoExt(json: String?): DataInfoBean? {
        if (json.isNullOrEmpty() || !json.contains("{")) {
            return null
        }
        try {
            return Gson().fromJson(json, DataInfoBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun getMessageChuShouzuExt(json: String?): ChuShouZuInfoBean? {
        if (json.isNullOrEmpty() || !json.contains("{")) {
            return null
        }
        try {
            return Gson().fromJson(json, ChuShouZuInfoBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun getMessageQiugouzuExt(json: String?): QiuGouzuInfoBean? {
        if (json.isNullOrEmpty() || !json.contains("{")) {
            return null
        }
        try {
            return Gson().fromJson(json, QiuGouzuInfoBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * Serializes money info for nesting as a string field of MessageExtBean.
     */
    private fun toJsonMessageMoneyExt(info: ChatMoneyInfoBean): String {
        return Gson().toJson(info)
    }

    private fun toJsonMessageExt(info: MessageExtBean): String {
        return Gson().toJson(info)
    }


    /**
     * Looks a message up in the SDK by id. A null or empty id returns null without a lookup.
     */
    private fun getChatMessage(msgId: String?): EMMessage? {
        //获取消息
        if (!msgId.isNullOrEmpty()) {
            return EMClient.getInstance().chatManager().getMessage(msgId)
        }
        return null
    }

    /**
     * Saves a changed message, including its attributes, back to the SDK's local store.
     */
    private fun updateChatMessage(message: EMMessage) {
        EMClient.getInstance().chatManager().updateMessage(message)
    }

    /**
     * Writes under the same key that getMessageExtJson reads, so a round trip returns this JSON.
     */
    private fun messageSetAttr(message: EMMessage, json: String) {
        //里面传递json
        message.setAttribute("isMsgExt", json)
    }

    /**
     * Converts one EMMessage into a row and appends it to listMessage when its kind and extension
     * allow. An unacknowledged message from the peer gets a read receipt during conversion.
     */
    private fun dealMessage(emMessage: EMMessage, listMessage: ArrayList<MessageBean>, isReceiver: Boolean = false) {
        val info = MessageBean()
        info.isAcked = emMessage.isAcked
        info.msgId = emMessage.msgId
        info.emMessage = emMessage
        info.lastTime = emMessage.msgTime
        info.fromId = emMessage.from
        if (info.fromId != mContext.userID.toString() && !info.isAcked) {
            // 发送已读回执
            EMClient.getInstance().chatManager().ackMessageRead(conversationId, info.msgId)
        }

        // Maps the listened flag to 1 or 0.
        info.isReadedVoice = if (emMessage.isListened()) 1 else 0
        when (emMessage.type) {
            EMMessage.Type.TXT -> {
                val messageBody = emMessage.body
                if (messageBody is EMTextMessageBody) {
                    // 获取文本消息
                    info.lastMessage = messageBody.message
                }
            }
            EMMessage.Type.LOCATION -> {
                val messageBody = emMessage.body
                if (messageBody is EMLocationMessageBody) {
                    // 获取位置消息
                    info.latitude = messageBody.latitude
                    info.longitude = messageBody.longitude
                    info.address = messageBody.address
                }
            }
            EMMessage.Type.IMAGE -> {
                val messageBody = emMessage.body
                if (messageBody is EMImageMessageBody) {
                    // Images are shown from their remote URL. Voice and video keep both local and
                    // remote paths.
                    info.imagePath = messageBody.remoteUrl
                }
            }
            EMMessage.Type.VOICE -> {
                val messageBody = emMessage.body
                if (messageBody is EMVoiceMessageBody) {
                    info.voicePath = messageBody.localUrl
                    info.remoteVoicePath = messageBody.remoteUrl
                    info.voiceSeconds = messageBody.length
                }

            }
            EMMessage.Type.VIDEO -> {
                //处理视频消息
                val messageBody = emMessage.body
                if (messageBody is EMVideoMessageBody) {

                    info.vodPath = messageBody.localUrl
                    info.remoteVodPath = messageBody.remoteUrl
                    info.vodThumbPath = messageBody.thumbnailUrl
                    info.vodSeconds = messageBody.duration
                }
            }
            // File and command messages return before any bean is added, so they never appear in
            // the list.
            EMMessage.Type.FILE -> {
                // 文件消息不显示
                return
            }
            EMMessage.Type.CMD -> {
                val messageBody = emMessage.body
                if (messageBody is EMCmdMessageBody) {
                    val action = messageBody.action()
                    LogUtil.show("=======action:$action=====", "CMD")
                }
                // 透传消息不显示
                return
            }
            else -> {
                val messageBody = emMessage.body
                if (messageBody is EMTextMessageBody) {
                    info.lastMessage = messageBody.message
                }
            }
        }
        LogUtil.show(
            "==isAcked==" + emMessage.isAcked + "========isUnread====" + emMessage.isUnread + "====msgId====" + emMessage.msgId + "====content====="
                    + StringUtil.decode(info.lastMessage), "环信"
        )


        // A message without extension JSON is listed as is. A message whose extension JSON does
        // not parse falls through both branches and is not listed.
        val json = getMessageExtJson(emMessage)
        if (json.isEmpty()) {
            listMessage.add(info)
        } else {
            val basePropBean = getMessageExt(json)
            if (basePropBean != null) {
                info.fromHeadIcon = basePropBean.userHeadIcon
                info.fromName = basePropBean.userName
                info.isHideMsg = basePropBean.isHideMsg
                val moneyInfo = getMessageMoneyExt(basePropBean.moneyInfo)
                if (moneyInfo != null) {
                    info.isShowPrivate = moneyInfo.isShowPrivate
                    info.isPrivate = moneyInfo.isPrivate
                    info.redPacketRecordId = moneyInfo.recordId
                    info.money = moneyInfo.price
                    info.moneyTotalSeconds = moneyInfo.seconds
                    info.moneyStatus = moneyInfo.moneyStatus
                    info.moneyMsgId = moneyInfo.msgId
                    // When moneyInfo.type is 102, its msgId names another message. In the
                    // background, that message's stored moneyStatus is replaced with this one's
                    // and saved. Then, on the UI thread, the matching bean is patched in mList, or
                    // in the batch being built if mList has no match.
                    if (moneyInfo.type == 102) {
                        val msgId = moneyInfo.msgId
                        if (!msgId.isNullOrEmpty()) {
                            ExecutorObj.newExecutorService().execute {
                                val messageHongbao = getChatMessage(moneyInfo.msgId)
                                if (messageHongbao != null) {
                                    val jsonHongbao = getMessageExtJson(messageHongbao)
                                    val msgBeanHb = getMessageExt(jsonHongbao)
                                    if (msgBeanHb != null) {
                                        val moneyInfo1 = msgBeanHb.moneyInfo
                                        if (!moneyInfo1.isNullOrEmpty()) {
                                            val moneyInfoHb = getMessageMoneyExt(msgBeanHb.moneyInfo)
                                            if (moneyInfoHb != null) {
                                                moneyInfoHb.moneyStatus = moneyInfo.moneyStatus

                                                val moneyJson = toJsonMessageMoneyExt(moneyInfoHb)
                                                msgBeanHb.moneyInfo = moneyJson
                                                val finalJson = toJsonMessageExt(msgBeanHb)
                                                messageSetAttr(messageHongbao, finalJson)
                                                updateChatMessage(messageHongbao)
                                                mContext.runOnUiThread {
                                                    var isFindMsg = false
                                                    // Stops at the first bean with the referenced id, so
                                                    // only one row is refreshed.
                                                    for (i in 0 until mList.size) {

                                                        if (mList[i].msgId == moneyInfo.msgId) {
                                                            isFindMsg = true
                                                            mList[i].moneyStatus = moneyInfo.moneyStatus
                                                            notifyDataSetChanged()
                                                            break
                                                        }
                                                    }
                                                    if (!isFindMsg) {
                                                        listMessage
                                                            .forEachIndexed { index, messageBean ->
                                                                if (messageBean.msgId == moneyInfo.msgId) {
                                                                    messageBean.moneyStatus = moneyInfo.moneyStatus
                                                                    notifyDataSetChanged()
                                                                    // Ends the UI task at the first matching item,
                                                                    // so only one entry is patched.
                                                                    return@runOnUiThread
                                                                }
                                                            }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Card, data, sale/rent and want-to-buy/rent payloads are each attached only when
                // their nested JSON parses.
                val personInfoBean = getMessagePersonExt(basePropBean.personInfo)
                if (personInfoBean != null) {
                    info.personInfoBean = personInfoBean
                }
                val dataInfoBean = getMessageDataInfoExt(basePropBean.dataInfo)
                if (dataInfoBean != null) {
                    info.dataInfoBean = dataInfoBean
                }
                val chuShouZuInfoBean = getMessageChuShouzuExt(basePropBean.chuShouzuInfo)
                if (chuShouZuInfoBean != null) {
                    info.chuShouZuInfoBean = chuShouZuInfoBean
                }
                val qiuGouzuInfoBean = getMessageQiugouzuExt(basePropBean.qiuGouzuInfo)
                if (qiuGouzuInfoBean != null) {
                    info.qiuGouzuInfoBean = qiuGouzuInfoBean
                }
                // Listing rule: a bean with no moneyMsgId, or one that references another message
                // but comes from the peer, is listed only when isShowPrivate is 0. Own messages
                // that reference another message are never listed. For example, in a private chat
                // every sent text has isShowPrivate 1, so it is not listed again when history
                // reloads.
                val moneyMsgId = info.moneyMsgId
                when {
                    moneyMsgId.isNullOrEmpty() -> {
                        if (info.isShowPrivate == 0) {
                            listMessage.add(info)
                        }
                    }
                    info.fromId != mContext.userID.toString() -> {
                        if (info.isShowPrivate == 0) {
                            listMessage.add(info)
                        }
                    }
                }
            }
        }


    }

    /**
     * Passes a copy, so getData clearing messageListTemp for the next page cannot change a batch
     * still being processed.
     */
    override fun dealData(isFirst: Boolean) {
        super.dealData(isFirst)
        requestMessageUserinfo(ArrayList(messageListTemp), isFirst)

    }


    /**
     * A video without a thumbnail gets one extracted from its file before sending.
     * requestSendVideo divides the duration by 1000.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: VideoEventBean) {
        if (event.thumbPath.isNullOrEmpty()) {
            val videoInfo = AppUtil.getVideoInfo(mContext, event.path)
            event.thumbPath = videoInfo.thumbPath
        }
        LogUtil.show("===event.path, event.thumbPath, event.duration====" + event.path + "=====" + event.thumbPath + "=========" + event.duration + "=", "chat")
        requestSendVideo(event.path, event.thumbPath, event.duration)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: TakePhotoEvent) {
        requestSendImg(event.path)
    }

    /**
     * A nickname alias renames the title first. isDelete closes the screen. Otherwise only
     * messages from this conversation are converted, sorted and appended as received rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MessageEvent) {
        if (!event.nameAlias.isNullOrEmpty()) {
            toUserName = event.nameAlias
            biaoti_text.text = toUserName
        }

        if (event.isDelete) {
            finish()
            return
        }

        if (event.messageList.isEmpty()) {
            return
        }

        val listMessage = ArrayList<MessageBean>()
        val messageList = event.messageList
        val iterator = messageList.iterator()
        while (iterator.hasNext()) {
            val message = iterator.next()
            if (message.conversationId() == conversationId) {
                dealMessage(message, listMessage, true)
            }
        }

        Collections.sort(listMessage, ChatComparator())
        requestMessageUserinfo(listMessage, false, true)
    }

    /**
     * Any receipt for this conversation marks every row as acknowledged. The adapter is refreshed
     * once for each matching message in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: IsReadedEvent) {
        if (event.messageList.isEmpty()) {
            return
        }

        val messageList = event.messageList
        val iterator = messageList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().conversationId() == conversationId) {
                mList.forEach {
                    it.isAcked = true
                }
                notifyDataSetChanged()
            }
        }
    }


    /**
     * The event's type must equal this adapter's hashCode as a string, so only the screen that
     * started the payment sends the red packet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PayHongbaoEvent) {
        if (event.evenType == mAdapter.hashCode().toString()) {
            val info = event.info
            info?.let {
                requestSendHongbao(it, "[红包消息]")
            }
        }
    }

    private fun error(): List<MessageBean> {
        throw Exception()
    }


    /**
     * An empty batch ends the refresh animations. If the list is also empty, a non-private chat
     * adds a greeting row with fromId "-999", while a private chat triggers one automatic refresh
     * with a drag rate of 1 and then restores 2.5.
     */
    private fun requestMessageUserinfo(info: List<MessageBean>, isFirst: Boolean, isReceiver: Boolean = false) {
        if (info.isEmpty()) {
            srl.finishRefresh()
            srl.finishLoadmore()
            if (mList.isEmpty()) {
                if (!isPrivate) {
                    val data = MessageBean()
                    data.lastTime = System.currentTimeMillis()
                    data.lastMessage = "快和TA认识一下吧！"
                    data.fromId = "-999"
                    mList.add(data)
                    notifyDataSetChanged()
                } else {
                    if (srl.isEnableRefresh) {
                        srl.setHeaderMaxDragRate(1f)
                        srl.autoRefresh(0)
                        srl.setHeaderMaxDragRate(2.5f)
                    }
                }
            }
            more_img.visibility = View.VISIBLE
            showContentView()
        } else {
            // A non-empty batch first runs RequestMessageUserinfoOnSubscribe on the io scheduler
            // and is then inserted on the main thread. A request for sender profiles also starts
            // at once.
            addSub().add(
                Observable.create(RequestMessageUserinfoOnSubscribe(info))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        more_img.visibility = View.VISIBLE
                        showContentView()
                        val position = mList.size
                        // History is prepended and the list scrolls to the last inserted row,
                        // index info.size-1. Received rows are appended at the old end; for
                        // example, with 10 rows and 2 received, the range starts at 10 and the
                        // list scrolls to row 11. An empty list gets a full refresh instead.
                        if (!isReceiver) {
                            mList.addAll(0, info)
                            if (position == 0) {
                                notifyDataSetChanged()
                            } else {
                                mAdapter.notifyItemRangeInserted(0, info.size)
                                recycler_view.smoothScrollToPosition(info.size - 1)
                            }
                        } else {
                            mList.addAll(info)
                            if (position == 0) {
                                notifyDataSetChanged()
                            } else {
                                mAdapter.notifyItemRangeInserted(position, info.size)
                                recycler_view.smoothScrollToPosition(mAdapter.itemCount - 1)
                            }
                        }

                        LogUtil.show("==========count====" + mList.size + "==============" + allMsgCount, "环信")
                        srl.finishLoadmore()
                        srl.finishRefresh()
                        // The first page ends scrolled to the newest message.
                        if (isFirst) {
                            recycler_view.scrollToPosition(mAdapter.itemCount - 1)
                        }
                    }, {
                        more_img.visibility = View.VISIBLE
                        showContentView()
                        srl.finishLoadmore()
                        srl.finishRefresh()
                    })
            )
            initRequestData(info)

        }

    }

    /**
     * Ensures sender profiles are fetched only for the first non-empty batch.
     */
    private var isFirstRequestData = true
    /**
     * Sends every fromId in the batch as a JSON array, repeats included. Returned profiles are
     * saved by SaveContactsRunnable on a worker thread; errors are ignored.
     */
    private fun initRequestData(info: List<MessageBean>) {
        if (info.isEmpty()) {
            return
        }
        if (!isFirstRequestData) {
            return
        }
        isFirstRequestData = false
        val listTemp = ArrayList<String>()
        info.forEach {
            listTemp.add(it.fromId)
        }
        val ids = Gson().toJson(listTemp)
        mContext.addSub().add(
            AppHttpClient.create()
                .getMessageUserInfo(ids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<List<PersonInfoBean>>(mContext, this@ChatActivity) {
                    override fun error(errorInfo: String?) {
                    }

                    override fun next(t: BaseResponse<List<PersonInfoBean>>) {
                        val data = t.data
                        if (data != null) {
                            ExecutorObj.newExecutorService().execute(SaveContactsRunnable(data))
                        }
                    }

                })
        )
    }


    /**
     * Clears the input, then builds an encoded text message whose extension carries both users'
     * names and icons, plus money info that holds only the privacy flag. A matching row is
     * appended before the SDK send, so the message appears immediately.
     */
    private fun requestSendSixin(info: String) {
        if (!isAllowSendMessage()) {
            return
        }
        chat_edit.setText("")

        showContentView()

        // 创建一条文本消息，`content` 为消息文字内容，`conversationId` 为对方用户或者群聊的 Id
        val message = EMMessage.createTxtSendMessage(StringUtil.encode(info), conversationId.toString())
        // 如果是群聊，设置chattype，默认是单聊
        val msgBean = MessageExtBean()
        msgBean.userName = sharedPreferences().name
        msgBean.userHeadIcon = sharedPreferences().url
        msgBean.toUserHeadIcon = toUserHeadIcon
        msgBean.toUserName = toUserName

        val moneyInfo = ChatMoneyInfoBean()
        moneyInfo.isShowPrivate = if (this.isPrivate) 1 else 0
        msgBean.moneyInfo = toJsonMessageMoneyExt(moneyInfo)

        val json = toJsonMessageExt(msgBean)
        LogUtil.show("================" + json, "环信")
        messageSetAttr(message, json)

        message.chatType = messageChatType
        // Read before the add below, so it equals the new row's index in mList at that moment.
        val position = mList.size
        message.setMessageStatusCallback(RequestSendSixinCallback(this, position))
        val data = MessageBean()


        data.emMessage = message
        data.fromId = mContext.userID.toString()
        data.fromHeadIcon = sharedPreferences().url
        data.fromName = sharedPreferences().name
        data.lastMessage = StringUtil.encode(info)
        data.lastTime = message.msgTime

        mList.add(data)
        notifyDataSetChanged()
        recycler_view.smoothScrollToPosition(mAdapter.itemCount - 1)
        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message)
    }


    /**
     * Sends a business card as encoded text reading "[名片信息]", with the person serialized into
     * personInfo. No money info is attached, so no privacy flag is set.
     */
    private fun requestSendMingpian(info: PersonInfoBean) {
        if (!isAllowSendMessage()) {
            return
        }


        showContentView()

        // 创建一条文本消息，`content` 为消息文字内容，`conversationId` 为对方用户或者群聊的 Id
        val message = EMMessage.createTxtSendMessage(StringUtil.encode("[名片信息]"), conversationId.toString())
        // 如果是群聊，设置chattype，默认是单聊
        val msgBean = MessageExtBean()
        msgBean.userName = sharedPreferences().name
        msgBean.userHeadIcon = sharedPreferences().url
        msgBean.toUserHeadIcon = toUserHeadIcon
        msgBean.toUserName = toUserName
        msgBean.personInfo = Gson().toJson(info)

        val json = toJsonMessageExt(msgBean)
        LogUtil.show("================" + json, "环信")
        messageSetAttr(message, json)

        message.chatType = messageChatType
        val position = mList.size
        message.setMessageStatusCallback(RequestSendMingpianCallback(this, position))
        val data = MessageBean()


        data.emMessage = message
        data.fromId = mContext.userID.toString()
        data.fromHeadIcon = sharedPreferences().url
        data.fromName = sharedPreferences().name
        data.lastMessage = StringUtil.encode("[名片信息]")
        data.lastTime = message.msgTime
        data.personInfoBean = info

        mList.add(data)
        notifyDataSetChanged()
        recycler_view.smoothScrollToPosition(mAdapter.itemCount - 1)
        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message)
    }


    /**
     * Reuses the caller's message and marks it hidden with isHideMsg 1. The money JSON is stored
     * as given. No row or status callback is added.
     */
    private fun requestUpdateMsg(message: EMMessage, moneyInfo: String) {
        if (!isAllowSendMessage()) {
            return
        }


        showContentView()

        val msgBean = MessageExtBean()
        msgBean.isHideMsg = 1
        msgBean.userName = sharedPreferences().name
        msgBean.userHeadIcon = sharedPreferences().url
        msgBean.toUserHeadIcon = toUserHeadIcon
        msgBean.toUserName = toUserName
        msgBean.moneyInfo = moneyInfo


        val json = toJsonMessageExt(msgBean)
        LogUtil.show("================" + json, "环信")
        messageSetAttr(message, json)
        message.chatType = messageChatType
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * A red packet without msgId is a new packet and gets its own row. One that carries a msgId
     * refers to an existing message and is sent without a row. Both kinds set the privacy flag and
     * pass the message to their callback.
     */
    private fun requestSendHongbao(info: ChatMoneyInfoBean, text: String) {
        if (!isAllowSendMessage()) {
            return
        }


        showContentView()

        // 创建一条文本消息，`content` 为消息文字内容，`conversationId` 为对方用户或者群聊的 Id
        val message = EMMessage.createTxtSendMessage(text, conversationId.toString())
        // 如果是群聊，设置chattype，默认是单聊
        val msgBean = MessageExtBean()
        msgBean.userName = sharedPreferences().name
        msgBean.userHeadIcon = sharedPreferences().url
        msgBean.toUserHeadIcon = toUserHeadIcon
        msgBean.toUserName = toUserName

        info.isShowPrivate = if (this.isPrivate) 1 else 0
        msgBean.moneyInfo = toJsonMessageMoneyExt(info)

        val json = toJsonMessageExt(msgBean)
        LogUtil.show("================" + json, "环信")
        messageSetAttr(message, json)


        message.chatType = messageChatType
        val position = mList.size
        message.setMessageStatusCallback(RequestSendHongbaoCallback(this, position, message))

        val msgId = info.msgId
        if (msgId.isNullOrEmpty()) {
            val data = MessageBean()
            data.emMessage = message
            data.fromId = mContext.userID.toString()
            data.fromHeadIcon = sharedPreferences().url
            data.fromName = sharedPreferences().name
            data.lastMessage = text
            data.moneyTotalSeconds = info.seconds
            data.money = info.price
            data.lastTime = message.msgTime

            mList.add(data)

            notifyDataSetChanged()
            recycler_view.smoothScrollToPosition(mAdapter.itemCount - 1)
        }

        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Adds a command body with the given action to the caller's message, addresses it to the peer
     * and sends it; nothing is listed.
     */
    private fun requestSendCmd(message: EMMessage, action: String) {
        val cmdBody = EMCmdMessageBody(action)
        message.to = conversationId
        message.addBody(cmdBody)
        EMClient.getInstance().chatManager().sendMessage(message)
    }


    /**
     * Sends a private-chat offer as text. The row records its privacy, duration in seconds and
     * price from info.
     */
    private fun requestSendPrivateChat(info: ChatMoneyInfoBean, text: String) {
        if (!isAllowSendMessage()) {
            return
        }

        showContentView()

        // 创建一条文本消息，`content` 为消息文字内容，`conversationId` 为对方用户或者群聊的 Id
        val message = EMMessage.createTxtSendMessage(text, conversationId.toString())
        // 如果是群聊，设置chattype，默认是单聊
        val msgBean = MessageExtBean()
        msgBean.userName = sharedPreferences().name
        msgBean.userHeadIcon = sharedPreferences().url
        msgBean.toUserHeadIcon = toUserHeadIcon
        msgBean.toUserName = toUserName

        info.isShowPrivate = if (this.isPrivate) 1 else 0
        msgBean.moneyInfo = toJsonMessageMoneyExt(info)

        val json = toJsonMessageExt(msgBean)
        LogUtil.show("================" + json, "环信")
        messageSetAttr(message, json)


        message.chatType = messageChatType
        val position = mList.size
        message.setMessageStatusCallback(RequestSendPrivateChatCallback(this, position, message))
        val data = MessageBean()

        data.emMessage = message
        data.fromId = mContext.userID.toString()
        data.fromHeadIcon = sharedPreferences().url
        data.fromName = sharedPreferences().name
        data.lastMessage = text

        data.isPrivate = info.isPrivate
        data.privateChatSeconds = info.seconds
        data.privateMoney = info.price
        data.lastTime = message.msgTime
        mList.add(data)

        notifyDataSetChanged()
        recycler_view.smoothScrollToPosition(mAdapter.itemCount - 1)

        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Sends a timing notice with isShowPrivate forced to 1, so dealMessage never lists it on
     * reload. No row is added, and the callback receives both the message and the row it concerns.
     */
    private fun requestSendPrivateChatTimeTip(info: ChatMoneyInfoBean, data: MessageBean) {
        showContentView()

        // 创建一条文本消息，`content` 为消息文字内容，`conversationId` 为对方用户或者群聊的 Id
        val message: EMMessage = EMMessage.createTxtSendMessage("私密聊天消息", conversationId.toString())
        // 如果是群聊，设置chattype，默认是单聊
        val msgBean = MessageExtBean()
        msgBean.userName = sharedPreferences().name
        msgBean.userHeadIcon = sharedPreferences().url
        msgBean.toUserHeadIcon = toUserHeadIcon
        msgBean.toUserName = toUserName

        info.isShowPrivate = 1
        msgBean.moneyInfo = toJsonMessageMoneyExt(info)

        val json = toJsonMessageExt(msgBean)
        LogUtil.show("================" + json, "环信")
        messageSetAttr(message, json)

        LogUtil.show("发送成功之前的msgId，不是真实的id，是根据时间戳生成的===message.msgid:" + message.msgId + "=========", "send")
        message.chatType = messageChatType
        message.setMessageStatusCallback(RequestSendPrivateChatTimeTipCallback(this, message, data))
        EMClient.getInstance().chatManager().sendMessage(message)

    }


    /**
     * The address argument is the JSON of the whole SearchAddressEvent, as passed by
     * eventInfo(SearchAddressEvent).
     */
    private fun requestSendLocation(latitude: Double, longitude: Double, address: String) {
        if (!isAllowSendMessage()) {
            return
        }

        showContentView()
        // 创建一条位置消息，`latitude` 为位置纬度，`longitude` 为位置经度，`locationAddress` 为位置地址，`conversationId` 为对方用户或者群聊的 Id
        val message = EMMessage.createLocationSendMessage(
            latitude, longitude,
            address, conversationId.toString()
        )

        val msgBean = MessageExtBean()
        msgBean.userName = sharedPreferences().name
        msgBean.userHeadIcon = sharedPreferences().url
        msgBean.toUserHeadIcon = toUserHeadIcon
        msgBean.toUserName = toUserName
        val info = ChatMoneyInfoBean()
        info.isShowPrivate = if (this.isPrivate) 1 else 0
        msgBean.moneyInfo = toJsonMessageMoneyExt(info)
        val json = toJsonMessageExt(msgBean)
        LogUtil.show("================" + json, "环信")
        messageSetAttr(message, json)
        message.chatType = messageChatType
        val position = mList.size
        message.setMessageStatusCallback(RequestSendLocationCallback(this, position))
        val data = MessageBean()
        data.emMessage = message
        data.fromId = mContext.userID.toString()
        data.fromHeadIcon = sharedPreferences().url
        data.fromName = sharedPreferences().name

        data.latitude = latitude
        data.longitude = longitude
        data.address = address
        data.lastTime = message.msgTime

        mList.add(data)

        notifyDataSetChanged()
        recycler_view.smoothScrollToPosition(mAdapter.itemCount - 1)
        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message)

    }


    /**
     * Sends a recording as a voice message with its length in whole seconds. The row keeps the
     * local path so it can be played back before upload.
     */
    private fun requestSendVoice(voicePath: String, voiceSeconds: Int) {
        if (!isAllowSendMessage()) {
            return
        }

        showContentView()
        // 创建一条语音消息，`filePath` 为语音文件路径，`length` 为录音时间(秒)，`conversationId` 为对方用户或者群聊的 Id
        val message = EMMessage.createVoiceSendMessage(voicePath, voiceSeconds, conversationId.toString())
        val msgBean = MessageExtBean()
        msgBean.userName = sharedPreferences().name
        msgBean.userHeadIcon = sharedPreferences().url
        msgBean.toUserHeadIcon = toUserHeadIcon
        msgBean.toUserName = toUserName
        val info = ChatMoneyInfoBean()
        info.isShowPrivate = if (this.isPrivate) 1 else 0
        msgBean.moneyInfo = toJsonMessageMoneyExt(info)
        val json = toJsonMessageExt(msgBean)
        LogUtil.show("================" + json, "环信")
        messageSetAttr(message, json)

        message.chatType = messageChatType
        val position = mList.size
        message.setMessageStatusCallback(RequestSendVoiceCallback(this, position))
        val data = MessageBean()

        data.emMessage = message
        data.fromId = mContext.userID.toString()
        data.fromHeadIcon = sharedPreferences().url
        data.fromName = sharedPreferences().name
        data.voicePath = voicePath
        data.voiceSeconds = voiceSeconds
        data.lastTime = message.msgTime

        mList.add(data)
        notifyDataSetChanged()
        recycler_view.smoothScrollToPosition(mAdapter.itemCount - 1)
        EMClient.getInstance().chatManager().sendMessage(message)
    }


    /**
     * isYuantu is passed to the SDK as the send-original-image flag; it defaults to false.
     */
    private fun requestSendImg(imgPath: String, isYuantu: Boolean = false) {
        if (!isAllowSendMessage()) {
            return
        }

        showContentView()
        val message: EMMessage =
            EMMessage.createImageSendMessage(imgPath, isYuantu, conversationId.toString())
        val msgBean = MessageExtBean()
        msgBean.userName = sharedPreferences().name
        msgBean.userHeadIcon = sharedPreferences().url
        msgBean.toUserHeadIcon = toUserHeadIcon
        msgBean.toUserName = toUserName
        val info = ChatMoneyInfoBean()
        info.isShowPrivate = if (this.isPrivate) 1 else 0
        msgBean.moneyInfo = toJsonMessageMoneyExt(info)
        val json = toJsonMessageExt(msgBean)
        LogUtil.show("================" + json, "环信")
        messageSetAttr(message, json)

        message.chatType = messageChatType
        val position = mList.size
        message.setMessageStatusCallback(RequestSendImgCallback(this, position))
        val data = MessageBean()


        data.emMessage = message
        data.fromId = mContext.userID.toString()
        data.fromHeadIcon = sharedPreferences().url
        data.fromName = sharedPreferences().name
        data.imagePath = imgPath
        data.lastTime = message.msgTime

        mList.add(data)
        notifyDataSetChanged()
        recycler_view.smoothScrollToPosition(mAdapter.itemCount - 1)

        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * The length is divided by 1000 for both the SDK and the row; for example, 15400 becomes 15.
     */
    private fun requestSendVideo(videoPath: String, imgPath: String, videoLength: Int) {
        if (!isAllowSendMessage()) {
            return
        }

        showContentView()

        // 创建一条视频消息，`videoPath` 为视频本地路径，`length` 为视频播放时长，`conversationId` 为对方用户或者群聊的 Id
        val message = EMMessage.createVideoSendMessage(
            videoPath, imgPath, videoLength / 1000,
            conversationId.toString()
        )
        val msgBean = MessageExtBean()
        msgBean.userName = sharedPreferences().name
        msgBean.userHeadIcon = sharedPreferences().url
        msgBean.toUserHeadIcon = toUserHeadIcon
        msgBean.toUserName = toUserName
        val info = ChatMoneyInfoBean()
        info.isShowPrivate = if (this.isPrivate) 1 else 0
        msgBean.moneyInfo = toJsonMessageMoneyExt(info)
        val json = toJsonMessageExt(msgBean)
        LogUtil.show("================" + json, "环信")
        messageSetAttr(message, json)

        message.chatType = messageChatType
        val position = mList.size
        message.setMessageStatusCallback(RequestSendVideoCallback(this, position))
        val data = MessageBean()

        data.emMessage = message
        data.fromId = mContext.userID.toString()
        data.fromHeadIcon = sharedPreferences().url
        data.fromName = sharedPreferences().name
        data.vodPath = videoPath
        data.vodThumbPath = imgPath
        data.vodSeconds = videoLength / 1000
        data.lastTime = message.msgTime

        mList.add(data)
        LogUtil.show("====mList.indexOf(data)======setMessageStatusCallback==" + mList.indexOf(data), "环信")
        notifyDataSetChanged()
        recycler_view.smoothScrollToPosition(mAdapter.itemCount - 1)

        EMClient.getInstance().chatManager().sendMessage(message)
    }


    /**
     * Returns true, so every send method that checks it goes ahead.
     */
    private fun isAllowSendMessage(): Boolean {
        return true
    }


    /**
     * Sets up the shared ImagePicker for multi-select of up to 9 images without crop or camera. It
     * opens the grid with request code 100, and onActivityResult handles the result code 1004 it
     * returns.
     */
    @SuppressLint("InflateParams")
    private fun photoClick() {
        val imagePicker = ImagePicker.getInstance()

        imagePicker.isCrop = false //是否裁剪
        imagePicker.isMultiMode = true
        imagePicker.isShowCamera = false //显示相机
        imagePicker.selectLimit = 9 //限制最大选择图片

        val intent = Intent(mContext, MyImageGridActivity::class.java)
        startActivityForResult(intent, 100)
        overridePendingTransition(0, 0)
    }

    /**
     * Stores the picked city for the next search, then sends the location with the whole event
     * serialized as its address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SearchAddressEvent) {
        val q = event.addressName
        val latitude = event.latitude
        val longitude = event.longitude
        val addr = event.address
        val province = event.addressProvince
        city = event.addressCity ?: ""
        val district = event.addressArea
        val json = Gson().toJson(event)
        requestSendLocation(latitude, longitude, json)
    }

    private fun error(message: String): Throwable {
        throw Exception(message)
    }

    private var city = ""
    /**
     * A null result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?: return
        when {
            // Every image from the custom grid is sent as a separate image message.
            requestCode == 100 && resultCode == 1004 -> {
                val images =
                    data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                images.forEach {
                    requestSendImg(it.path)
                }
            }
            requestCode == 188 && resultCode == Activity.RESULT_OK -> {
                val mediaList = PictureSelector.obtainMultipleResult(data)
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                mediaList.forEach {
                    // Each picked image or video uses its compressed path when one exists. A video
                    // has its thumbnail and duration read from the file first.
                    if (it.pictureType.contains("image", true)) {
                        val uploadPath = if (it.isCompressed) it.compressPath else it.path
                        requestSendImg(uploadPath)
                    } else if (it.pictureType.contains("video", true)) {
                        val uploadPath = if (it.isCompressed) it.compressPath else it.path
                        val videoInfo = AppUtil.getVideoInfo(mContext, uploadPath)
                        val photoListBean = PhotoListBean()
                        photoListBean.photoPath = videoInfo.thumbPath
                        photoListBean.videoPath = uploadPath
                        photoListBean.duration = videoInfo.duration
                        requestSendVideo(
                            photoListBean.videoPath,
                            photoListBean.photoPath,
                            photoListBean.duration
                        )
                    }

                }
            }
            // Once overlay permission is granted from settings, the floating window is added only
            // if this chat is not in the foreground.
            requestCode == 10101 && FloatWindowParamManager.checkPermission(mContext) -> {
                if (!AppManager.isForeground(mContext, ChatActivity::class.java.name)) {
                    val intent = Intent(mContext, FloatWindowService::class.java)
                    intent.action = "action_check_permission_and_try_add"
                    intent.putExtra("nameTitle", toUserName)
                    intent.putExtra("conversationId", conversationId)
                    mContext.startService(intent)
                }
            }
        }
    }


    /**
     * Uploads the file to the image directory of the app's object storage, and
     * UploadUrlProgressCallback receives the progress.
     */
    private fun uploadUrl(imageUrl: String) {
        upload(oss(this.app()), imageUrl, Constant.DIR_IMG, UploadUrlProgressCallback(this))
    }


    /**
     * Once storage permission is granted, opens the gallery for a single video with request code
     * 188. A denial only shows the permission dialog.
     */
    private fun initVodSelector() {
        StringUtil.requestPermissions(mContext, object : BasePermission {
            override fun grantPermission(name: String) {
                PictureSelector.create(mContext)
                    .openGallery(PictureMimeType.ofVideo())
                    .theme(R.style.picture_QQ_style)
                    .maxSelectNum(1)
                    .previewImage(true)
                    .previewVideo(true)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(2)
                    .isCamera(false)
                    .isGif(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .videoMaxSize(10)
                    .minimumCompressSize(100)
                    .forResult(188)
            }

            override fun deniedAskPermission(name: String) {
                mContext.showPermissionDialog(
                    "需要访问 \"外部存储器\", 请到 \"应用信息 -> 权限\" 中设置！"
                )
            }

            override fun deniedNoAskPermission(name: String) {
                mContext.showPermissionDialog(
                    "需要访问 \"外部存储器\", 请到 \"应用信息 -> 权限\" 中设置！"
                )
            }


        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    }

    /**
     * Same flow for images only, allowing up to 9 and compressing files larger than 100 KB.
     */
    private fun initPictureSelector() {

        StringUtil.requestPermissions(mContext, object : BasePermission {

            override fun grantPermission(name: String) {
                PictureSelector.create(mContext)
                    .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_QQ_style) //主题样式设置 R.style.picture.white.style
                    .maxSelectNum(9)// 最大图片选择数量 int
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(3)// 每行显示个数 int
                    .selectionMode(2)// 多选
                    .isCamera(false)// 是否显示拍照按钮 true or false
                    .isGif(true)// 是否显示gif图片 true or false
                    .isZoomAnim(true)// 是否开启点击放大动画 true or false
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(true)//同步or异步压缩 同步 true or false
                    .videoMaxSize(10)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(188)
            }

            override fun deniedAskPermission(name: String) {
                mContext.showPermissionDialog(
                    "需要访问 \"外部存储器\", 请到 \"应用信息 -> 权限\" 中设置！"
                )
            }

            override fun deniedNoAskPermission(name: String) {
                mContext.showPermissionDialog(
                    "需要访问 \"外部存储器\", 请到 \"应用信息 -> 权限\" 中设置！"
                )
            }


        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")

    }


    /**
     * Same flow for images and videos together. This is the picker the panel's picture item opens.
     */
    private fun initBothSelector() {


        StringUtil.requestPermissions(mContext, object : BasePermission {


            override fun grantPermission(name: String) {
                PictureSelector.create(mContext)
                    .openGallery(PictureMimeType.ofAll())
                    .theme(R.style.picture_QQ_style)
                    .maxSelectNum(9)
                    .previewImage(true)
                    .previewVideo(true)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(2)
                    .isCamera(false)
                    .isGif(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .videoMaxSize(10)
                    .minimumCompressSize(100)
                    .forResult(188)
            }

            override fun deniedAskPermission(name: String) {
                mContext.showPermissionDialog(
                    "需要访问 \"外部存储器\", 请到 \"应用信息 -> 权限\" 中设置！"
                )
            }

            override fun deniedNoAskPermission(name: String) {
                mContext.showPermissionDialog(
                    "需要访问 \"外部存储器\", 请到 \"应用信息 -> 权限\" 中设置！"
                )
            }


        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")

    }


    /**
     * Cancelled by every notifyDataSetChanged and in onDestroy.
     */
    private var timer = Timer()
    /**
     * Red-packet entries; requestConversationInfo requests the list while this is empty.
     */
    private val mListHb = ArrayList<ChatMoneyInfoBean>()

    internal fun dealMoneyTime() {
    }


    private fun requestHongbaoList(isShowDialog: Boolean = false) {
    }


    /**
     * Holds the activity weakly, so the fragment's listener does not keep a finished screen alive.
     * Each action returns if the activity is gone.
     */
    class EmojiRecordListener(activity: ChatActivity) : EmojiFragment.OnRecordListener {
        val weakReference: WeakReference<ChatActivity> = WeakReference(activity)

        override fun clickItem(type: Int) {
            when (type) {
                EmojiFragment.TYPE_LIAOTIANZHADAN -> {
                    val activity = weakReference.get() ?: return
                    activity.requestHongbaoList(true)
                }
                EmojiFragment.TYPE_TUPIAN -> {
                    val activity = weakReference.get() ?: return
                    activity.initBothSelector()
                }

                EmojiFragment.TYPE_PAIZHAO -> {
                    val activity = weakReference.get() ?: return
                    VodCameraActivity.newInstance(activity)
                }
                EmojiFragment.TYPE_SHIP -> {
                    val activity = weakReference.get() ?: return
                    FriendListActivity.newInstance(activity, "", false, true)
                }

                EmojiFragment.TYPE_WEIZHI -> {
                    val activity = weakReference.get() ?: return

                    // The location search starts from the chosen city, or from the saved city when
                    // none has been chosen yet.
                    SearchAddressActivity.newInstance(
                        activity,
                        if (activity.city.isEmpty()) {
                            activity.sharedPreferences().city
                        } else {
                            activity.city
                        }
                    )
                }
            }
        }

        override fun recordFinish(audioSeconds: Int, audioFilePath: String) {
            val activity = weakReference.get() ?: return
            activity.requestSendVoice(audioFilePath, audioSeconds)
        }

        override fun stopPlayViewAnim() {
            val activity = weakReference.get() ?: return
            activity.stopPlay()
        }
    }


    /**
     * Carries a message sent from another screen. updateInfo(RefreshChatEvent) uses it only when
     * toId equals this conversation's id.
     */
    class RefreshChatEvent {
        var emMessage: EMMessage? = null
        var toId: String? = null
        var lastMessage: String? = null
        var dataInfoBean: DataInfoBean? = null
        var chuShouZuInfoBean: ChuShouZuInfoBean? = null
        var qiuGouzuInfoBean: QiuGouzuInfoBean? = null
    }


    /**
     * evenType must equal the target adapter's hashCode string for the red packet to be sent.
     */
    class PayHongbaoEvent {
        var evenType = ""
        var info: ChatMoneyInfoBean? = null
    }


    companion object {
        /**
         * fromId of the greeting row added to an empty non-private chat.
         */
        const val FROM_TIP_ID = "-999"

        /**
         * The id of the most recently opened chat across the process. newInstance uses it to close
         * that chat before opening another.
         */
        private var conversationId_obj = ""

        val conversationId: String
            get() = conversationId_obj

        /**
         * Needs a logged-in user and storage permission. On grant, it closes any chat screen with
         * the previous id (even the same one), records the new id and starts the screen; a denial
         * does nothing.
         */
        fun newInstance(
            mContext: BaseActivity,
            title: String?,
            conversationId: String,
            isPrivate: Boolean = false
        ) {
            if (mContext.isNoLoginToLogin()) {
                StringUtil.requestPermissions(mContext, object : BasePermission {
                    override fun grantPermission(name: String) {
                        if (!conversationId_obj.isNullOrEmpty()) {
                            //先让该用户离开之前的聊天界面
                            EventBus.getDefault().post(ChatExitEvent(conversationId_obj))
                        }
                        conversationId_obj = conversationId

                        val intent = Intent(mContext, ChatActivity::class.java)
                        intent.putExtra("nameTitle", title)
                        intent.putExtra("isPrivate", isPrivate)
                        intent.putExtra("conversationId", conversationId)
                        mContext.startActivity(intent)
                    }

                    override fun deniedAskPermission(name: String) {
                    }

                    override fun deniedNoAskPermission(name: String) {
                    }


                }, "android.permission.WRITE_EXTERNAL_STORAGE")

            }

        }
    }

}
