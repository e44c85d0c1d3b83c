/*
 * Serves as the abstract base for the app's screens. onCreate registers with EventBus, records the
 * activity in AppManager, inflates the subclass layout, wraps the subclass-supplied empty view in
 * an EmptyLayout and styles the status bar, and onDestroy undoes the registration, the keyboard
 * listener and the popup. Screen state lives in two places: the EmptyLayout switches between
 * loading, content, empty and error views, while one full-screen PopupWindow acts as the blocking
 * progress indicator driven by setLoading. Login token, phone, user id, avatar url and name are
 * read from or written to shared preferences on every call. Third-party login and share callbacks
 * hold the activity weakly and hide the popup when they end, and further helpers wire
 * SmartRefreshLayout boundary rules, permission requests and a keyboard-height detector.
 */
package cn.beldarix.baseframe.base

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.support.annotation.ColorRes
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.ActivityCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import cn.beldarix.baseframe.R
import cn.beldarix.baseframe.basebean.BusEvent
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.getId
import cn.beldarix.baseframe.util.getName
import cn.beldarix.baseframe.util.getPhone
import cn.beldarix.baseframe.util.getToken
import cn.beldarix.baseframe.util.getUrl
import cn.beldarix.baseframe.util.setName
import cn.beldarix.baseframe.util.setUrl
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.swipeback.SwipeBackActivity
import cn.beldarix.baseframe.widget.FootNoDataLayout
import cn.beldarix.baseframe.widget.progress.BGAProgressBar

import com.gyf.barlibrary.ImmersionBar
import com.lzy.imagepicker.ImagePicker
import com.pnikosis.materialishprogress.ProgressWheel
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

abstract class BaseActivity : SwipeBackActivity(), BaseView {

    /**
     * Assigned to this at the start of onCreate; being lateinit, reading it before that throws.
     * The JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getMContext() below.
     */
    @get:JvmName("mContextRef")
    lateinit var mContext: BaseActivity
        protected set
    /**
     * Collects subscriptions handed out through addSub and those created by queryDB.
     */
    @get:JvmName("mSubscriptionRef")
    val mSubscription = CompositeSubscription()

    // Java-style accessors the app calls (getMContext(), setPageNum(1), isLastPage()...)
    fun getMContext(): BaseActivity = mContext
    fun getMSubscription(): CompositeSubscription = mSubscription
    fun getImmersionBar(): ImmersionBar? = immersionBar
    fun getPageNum(): Int = pageNum
    fun setPageNum(num: Int) { pageNum = num }
    fun isLastPage(): Boolean = isLastPage
    fun setLastPage(last: Boolean) { isLastPage = last }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: BusEvent) {

    }

    /**
     * Inflated by onCreate through setContentView, before getEmptyLayout and the EmptyLayout are
     * set up.
     */
    abstract fun getLayoutId(): Int

    abstract fun initView()


    /**
     * These JvmName renames keep the property accessors from colliding with the hand-written
     * getPageNum, setPageNum, isLastPage and setLastPage. pageNum starts at 1 and isLastPage at
     * true; this class only stores them.
     */
    @get:JvmName("pageNumRef") @set:JvmName("pageNumSet")
    var pageNum: Int = 1
    @get:JvmName("lastPageRef") @set:JvmName("lastPageSet")
    var isLastPage: Boolean = true
    /**
     * Built in onCreate; every use goes through a safe call, so before onCreate the
     * empty/loading/error methods do nothing.
     */
    var mEmptyLayout: EmptyLayout? = null
    @get:JvmName("immersionBarRef")
    var immersionBar: ImmersionBar? = null
    /**
     * Set to true by MyUmShareListener.onStart when a share begins; this class never sets it back.
     */
    var isShare: Boolean = false
    // property form of the signed-in user's avatar url and nickname, which the app also writes
    var userUrl: String
        /**
         * Each read and write goes straight to shared preferences through getUserUrl and
         * setUserUrl; the activity keeps no copy.
         */
        @JvmName("userUrlRef") get() = getUserUrl()
        @JvmName("userUrlSet") set(value) = setUserUrl(value)
    var userName: String
        @JvmName("userNameRef") get() = getUserName()
        @JvmName("userNameSet") set(value) = setUserName(value)

    companion object {
        val TAG = "baseActiviy"
    }

    /**
     * Created lazily by toast() and then reused for the life of the activity.
     */
    private var mToast: Toast? = null

    open fun loginSuccess() {

    }

    fun isFastClick(): Boolean {
        return FastClickUtil.isFastClick()
    }

    // property form the app also reads (baseActivity.isFastClick)
    @get:JvmName("fastClickRef")
    val isFastClick: Boolean
        get() = isFastClick()

    /**
     * Hook called by the listener from addOnSoftKeyBoardVisibleListener, with isShow true when the
     * watched view's bottom moved up and height the distance in pixels; the default does nothing.
     */
    open fun showKeyBoard(isShow: Boolean, height: Int) {
    }

    override fun onStart() {
        super.onStart()
        LogUtil.show("==========onStart", "activity")
    }


    /**
     * onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration happens before super.onCreate so the subscriber is live from the start;
        // onDestroy unregisters after super.onDestroy.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
        LogUtil.show("==========oncreate", "activity")
        // Must come before FootNoDataLayout and EmptyLayout are built, since both are given
        // mContext.
        mContext = this
        mViewBottom = FootNoDataLayout(mContext)
        AppManager.addActivity(this)
        // The content view has to exist before setFootRate and getEmptyLayout, which look up views
        // inside it.
        setContentView(getLayoutId())
        // Setting FLAG_DIM_BEHIND and then a dim amount of 0 keeps the flag on while making the
        // dimming fully transparent.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0f)
        setFootRate()
        // The retry listener forwards to this activity's retry(), so an override there decides
        // what a retry from the EmptyLayout does.
        mEmptyLayout = EmptyLayout(mContext, getEmptyLayout(), getRelativeWho())
        mEmptyLayout!!.setmRetryListener(object : EmptyLayout.onRetryListener {
            override fun retry() {
                this@BaseActivity.retry()
            }
        })
        // ImmersionBar is kept in a field so onDestroy can release it; the chain sets dark status
        // icons, keyboard handling, fitsSystemWindows and a white status bar, and init() applies
        // them.
        immersionBar = ImmersionBar.with(this)
        mContext.immersionBar?.let { mBar ->
            mBar
                    .statusBarDarkFont(true, 0.2f)
                    .keyboardEnable(true)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
            mBar.init()
        }
    }

    /**
     * Looks for a SmartRefreshLayout with id srl in the content; when present its footer max drag
     * rate becomes 3.0, layouts without it are skipped, and any exception is only printed.
     */
    private fun setFootRate() {
        try {
            val layout_refresh = findViewById<SmartRefreshLayout>(R.id.srl)
            if (layout_refresh != null) {
                layout_refresh.setFooterMaxDragRate(3.0f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Default only puts the EmptyLayout back into loading; overriders can start a reload here.
     */
    open fun retry() {
        mEmptyLayout?.showLoading()
    }

    fun showLoading() {
        mEmptyLayout?.showLoading()
    }

    /**
     * True when there is no EmptyLayout or it is not currently showing content.
     */
    fun isHideContent(): Boolean {
        return mEmptyLayout == null || !mEmptyLayout!!.isShowContent
    }

    fun isShowEmpty(): Boolean {
        return mEmptyLayout?.isShowEmpty ?: false
    }

    /**
     * Switches to content only while loadingIsVisible is true; if the EmptyLayout reports it is
     * not loading, for instance while showing empty or error, this call does nothing.
     */
    fun showContentView() {
        if (loadingIsVisible() && mEmptyLayout != null) {
            mEmptyLayout?.showContent()
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil.show("==========onResume", "activity")
        // Every resume dismisses the progress popup, so a popup still open when another screen or
        // a share dialog took over does not remain on return.
        setLoading(false)
    }

    fun addSub(): CompositeSubscription {
        return mSubscription
    }

    /**
     * Read from shared preferences on every call, like the other user getters below.
     */
    fun getUserID(): Int {
        return getId(this.sharedPreferences())
    }
    val userID: Int @JvmName("userIDRef") get() = getUserID()


    fun getUserUrl(): String {
        return getUrl(this.sharedPreferences())
    }

    fun setUserUrl(url: String) {
        setUrl(this.sharedPreferences(), url)
    }

    fun getUserName(): String {
        return getName(this.sharedPreferences())
    }

    fun setUserName(name: String) {
        setName(this.sharedPreferences(), name)
    }


    fun getUserPhone(): String {
        return getPhone(this.sharedPreferences())
    }


    override fun setFailView(errorText: String?) {
        mEmptyLayout?.showError(errorText)
    }


    /**
     * The argument makes Kotlin pick the imported top-level getToken(SharedPreferences) instead of
     * this no-argument member, so this does not recurse.
     */
    override fun getToken(): String {
        return getToken(this.sharedPreferences())
    }

    /**
     * Called once in onCreate after setContentView to get the view the EmptyLayout manages.
     */
    abstract fun getEmptyLayout(): View

    /**
     * True only when both token and phone are non-empty, the same test as isLoginOnly but open for
     * override.
     */
    open fun isNoLoginToLogin(): Boolean {
        return !getToken().isNullOrEmpty() && !getUserPhone().isNullOrEmpty()
    }

    /**
     * Logs whether a token exists plus the phone; when either value is missing it shows a
     * login-required toast and returns false.
     */
    open fun isLogin(): Boolean {
        // the token itself is kept out of the log
        LogUtil.show("==token===${if (getToken().isNullOrEmpty()) "" else "***"}=====phone==${getUserPhone()}=======", "login")
        if (getToken().isNullOrEmpty() || getUserPhone().isNullOrEmpty()) {
            mContext.showToast("请先登录")
        } else {
            return true
        }
        return false
    }

    fun isLoginOnly(): Boolean {
        if (getToken().isNullOrEmpty() || getUserPhone().isNullOrEmpty()) {
            return false
        } else {
            return true
        }
    }

    /**
     * With no EmptyLayout this reports true, so showContentView passes its first check but stops
     * at its null check.
     */
    override fun loadingIsVisible(): Boolean {
        return mEmptyLayout?.isShowLoading ?: true
    }

    /**
     * Routes to the private popup methods: cancelable becomes the tap-to-dismiss flag and showMsg
     * picks the determinate BGAProgressBar over the spinning ProgressWheel.
     */
    override fun setLoading(isActive: Boolean, cancelable: Boolean, showMsg: Boolean, progress: Int) {
        if (isActive) {
            showLoading(cancelable, showMsg, progress)
        } else if (!isActive) {
            hideLoading()
        }
    }

    override fun setNoDataView() {
        mEmptyLayout?.showEmpty()
    }

    fun setNoDataView(resource: Int) {
        mEmptyLayout?.showEmpty(resource)
    }

    fun setNoDataView(resource: Int, noDataText: String) {
        mEmptyLayout?.showEmpty(resource, noDataText)
    }

    /**
     * With text as the first argument the icon defaults to ic_no_data; the icon-first overloads
     * above take the icon explicitly.
     */
    fun setNoDataView(noDataText: String, resource: Int = R.drawable.ic_no_data) {
        mEmptyLayout?.showEmpty(resource, noDataText)

    }

    fun setNoDataView(noDataText: String, title: String, resource: Int = R.drawable.ic_no_data) {
        mEmptyLayout?.showEmpty(resource, noDataText, title)
    }

    /**
     * noDataBgColor is passed through unchanged to EmptyLayout.showEmpty.
     */
    fun setNoDataView(resource: Int, noDataText: String, noDataBgColor: Int) {
        mEmptyLayout?.showEmpty(resource, noDataText, noDataBgColor)
    }

    /**
     * Passed as the third EmptyLayout constructor argument in onCreate; defaults to 1.
     */
    open fun getRelativeWho(): Int {
        return 1
    }

    override fun onStop() {
        super.onStop()
        // The keyboard is hidden on stop as well as on pause and destroy.
        AppUtil.hideInput(this)
        LogUtil.show("==========onStop", "activity")
    }


    override fun onDestroy() {
        // Dismissing before super.onDestroy removes the popup window while the activity window
        // still exists.
        if (mPopWindow.isShowing) {
            mPopWindow.dismiss()
        }
        AppManager.clearCurrentActivity(this)

        // Removes the listener added by addOnSoftKeyBoardVisibleListener; when that was never
        // called the view is null and the safe call skips it.
        globalLayoutView?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        AppUtil.hideInput(this)
        immersionBar?.let {
            immersionBar?.destroy()
        }
        // Every destroyed screen resets the shared ImagePicker selection limit to App.NUM_LIMIT,
        // so a limit set by one screen does not carry over to the next.
        val imagePicker = ImagePicker.getInstance()
        imagePicker.selectLimit = App.NUM_LIMIT
        LogUtil.show("==========onDestroy", "activity")
    }

    override fun onPause() {
        super.onPause()
        AppUtil.hideInput(this)
        LogUtil.show("==========onPause", "activity")

    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
    }

    /**
     * 退出此界面
     * @param view 按钮的自定义视图
     */
    open fun backLayout(view: View) {
        // Ignored when FastClickUtil reports a rapid repeat; otherwise the keyboard is hidden
        // before going back.
        if (!FastClickUtil.isFastClick()) {
            AppUtil.hideInput(this)
            onBackPressed()
        }
    }


    var mViewBottom: View? = null

    internal var mProgressWheel: ProgressWheel? = null
    internal var mBGAProgressBar: BGAProgressBar? = null
    /**
     * One popup per activity, reused for every loading display; createLoading fills it on first
     * show.
     */
    internal val mPopWindow = PopupWindow()
    /**
     * Inflates view_loading, which must contain both progress ids; if either is missing the fields
     * stay null and the posted block in showLoading never shows the popup. The popup fills the
     * screen and is focusable with outside touches enabled.
     */
    private fun createLoading(layoutId: Int = R.layout.view_loading) {
        val contentView = LayoutInflater.from(this).inflate(layoutId, null)
        mBGAProgressBar = contentView.findViewById(R.id.progress_bar_view_loading)
        mProgressWheel = contentView.findViewById(R.id.progress_wheel_view_loading)
        mPopWindow.contentView=contentView
        mPopWindow.width = WindowManager.LayoutParams.MATCH_PARENT
        mPopWindow.height = WindowManager.LayoutParams.MATCH_PARENT
        mPopWindow.isFocusable=true
        mPopWindow.isOutsideTouchable=true
        mPopWindow.setBackgroundDrawable(ColorDrawable())
        mPopWindow.animationStyle = android.R.style.Animation_Dialog
        mPopWindow.contentView = contentView
    }

    /**
     * Posts to the main looper so it may be called from any thread, and the posted block does
     * nothing once the activity is finishing. If the popup is already up, only the indicator
     * choice and progress change; the focus and click handling from the first show stay.
     */
    private fun showLoading(isOutsideTouchable: Boolean, isShowProgress: Boolean, progress: Int) {
        if (mProgressWheel == null || mBGAProgressBar == null) {
            createLoading()
        }
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            if (!isFinishing) {
                if (mProgressWheel != null && mBGAProgressBar != null) {
                    if (!mPopWindow.isShowing) {
                        if (isShowProgress) {
                            mProgressWheel!!.visibility = View.GONE
                            mBGAProgressBar!!.visibility = View.VISIBLE
                        } else {
                            mProgressWheel!!.visibility = View.VISIBLE
                            mBGAProgressBar!!.visibility = View.GONE
                        }
                        mBGAProgressBar!!.progress = progress
                        // When cancelable, the popup takes focus and a tap anywhere on it hides
                        // it; otherwise it is not focusable and an empty click listener swallows
                        // taps.
                        if (isOutsideTouchable) {
                            mPopWindow.isFocusable = true
                            mPopWindow.contentView.setOnClickListener { hideLoading() }
                        } else {
                            mPopWindow.isFocusable = false
                            mPopWindow.contentView.setOnClickListener { }
                        }
                        // Anchored on android.R.id.content and centred; with MATCH_PARENT size it
                        // covers the whole content area.
                        mPopWindow.showAtLocation(findViewById<View>(android.R.id.content), Gravity.CENTER, 0, 0)
                    } else {
                        if (isShowProgress) {
                            mProgressWheel!!.setVisibility(View.GONE)
                            mBGAProgressBar!!.setVisibility(View.VISIBLE)
                        } else {
                            mProgressWheel!!.setVisibility(View.VISIBLE)
                            mBGAProgressBar!!.setVisibility(View.GONE)
                        }
                        mBGAProgressBar!!.progress = progress

                    }
                }
            }
        }
    }

    /**
     * Does nothing if the popup is not showing or the activity is finishing; an exception from
     * dismiss is caught and printed.
     */
    internal fun hideLoading() {
        if (mPopWindow.isShowing) {
            try {
                if (!mContext.isFinishing) {
                    mPopWindow.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    /**
     * Focuses the field, then toggles the keyboard: it opens if hidden and closes if shown, so two
     * calls return to the starting state.
     */
    fun toggleSoft(view: EditText) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Focuses the field first, then hides the keyboard for its window token; the boolean result is
     * only logged.
     */
    fun hideSoft(view: EditText) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val showSoftSucceed = imm.hideSoftInputFromWindow(view.windowToken, 0)
        LogUtil.show("===hideSoftInputFromWindow======$showSoftSucceed======", "soft")
    }


    /**
     * showSoftInput needs the view to hold focus, hence the focus steps before it; the result and
     * current focus are logged.
     */
    fun showSoft(view: EditText) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val showSoftSucceed = imm.showSoftInput(view, 0)
        LogUtil.show("===showSoftInput======$showSoftSucceed=====isFocused==${view.isFocused}==currentFocus===${mContext.currentFocus}=", "soft")
    }

    /**
     * getData 在 io 线程执行, dealData / dealError 回到主线程
     */
    open fun getData(isFirst: Boolean = true) {

    }

    open fun dealData(isFirst: Boolean = true) {

    }

    open fun dealError(isFirst: Boolean = true) {

    }

    /**
     * getData runs on an IO thread and dealData then runs on the main thread; if getData throws,
     * dealError runs on the main thread instead. isFirst reaches all three unchanged, and the
     * subscription is kept in mSubscription.
     */
    fun queryDB(isFirst: Boolean = true) {
        addSub().add(Observable.create(Observable.OnSubscribe<Boolean> { subscribe ->
            getData(isFirst)
            subscribe.onNext(isFirst)
            subscribe.onCompleted()
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            dealData(isFirst)
        }, {
            dealError(isFirst)
        }))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //友盟分享 回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 分享回调
     */
    class MyUmShareListener(activity: BaseActivity, val web: UMWeb?) : UMShareListener {
        /**
         * The activity is held weakly so a late share callback does not keep a closed screen
         * alive; each callback skips its UI work when get() returns null.
         */
        val weakReference: WeakReference<BaseActivity> = WeakReference(activity)

        override fun onResult(shareMedia: SHARE_MEDIA) {
            weakReference.get()?.let { mActivity ->
                mActivity.setLoading(false)
                mActivity.shareResult()
            }
            // Logged on every result, even after the activity is gone.
            Log.e("分享结果", "${shareMedia.name}=====${Build.MANUFACTURER}=====${shareMedia.ordinal}${shareMedia.getName()}=====${shareMedia.getsharestyle(true)}=====${shareMedia.getsharestyle(false)}=====${shareMedia.getauthstyle(true)}=====${shareMedia.getauthstyle(false)}")
        }


        @Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // printStackTrace on kotlin.Throwable under Robolectric's android-all
        override fun onError(shareMedia: SHARE_MEDIA, throwable: Throwable) {
            weakReference.get()?.let { mActivity ->
                mActivity.setLoading(false)
                mActivity.showToast("分享失败")
            }
            Log.e("分享错误结果", "${shareMedia.name}")


            throwable.printStackTrace()
        }

        override fun onCancel(shareMedia: SHARE_MEDIA) {
            Log.e("分享取消结果", "${shareMedia.name}")
            weakReference.get()?.let { mActivity ->
                mActivity.setLoading(false)
            }

        }

        /**
         * Shows the progress popup and marks isShare before the share proceeds.
         */
        override fun onStart(shareMedia: SHARE_MEDIA) {
            Log.e("分享开始", "${shareMedia.name}")
            weakReference.get()?.let { mActivity ->
                mActivity.isShare = true
                mActivity.setLoading(true)
            }
            // Only SINA shares get an emptied description; for image shares web is null and the
            // safe call skips it.
            if (SHARE_MEDIA.SINA == shareMedia) {
                web?.description = ""
            }
        }
    }

    /**
     * Called by MyUmShareListener.onResult right after the popup is hidden; the default does
     * nothing.
     */
    open fun shareResult() {

    }

    /**
     * Builds a link share; with an empty imageUrl the launcher icon, passed through
     * AppUtil.changeColor, becomes the thumbnail instead of a remote image. The listener receives
     * the same UMWeb, so its SINA branch can edit the description before sending.
     */
    fun shareContent(share_media: SHARE_MEDIA, url: String, title: String?, content: String, imageUrl: String) {
        val web = UMWeb(url)
        val umShareListener = MyUmShareListener(mContext, web)
        web.title = title
        if (imageUrl.isNullOrEmpty()) {
            val bm = AppUtil.changeColor(BitmapFactory.decodeResource(resources, R.drawable.ic_launcher))
            web.setThumb(UMImage(this, bm))
        } else {
            web.setThumb(UMImage(this, imageUrl))
        }
        web.description = content
        ShareAction(this).setPlatform(share_media).withMedia(web).setCallback(umShareListener).share()
    }

    fun shareImage(share_media: SHARE_MEDIA, imageUrl: String, popupWindow: PopupWindow) {
        // Passing null for web means the SINA description step in the listener is skipped.
        val umShareListener = MyUmShareListener(mContext, null)
        val image = UMImage(this, imageUrl)
        val bm = AppUtil.changeColor(BitmapFactory.decodeResource(resources, R.drawable.ic_launcher))
        image.setThumb(UMImage(this, bm))
        ShareAction(this).setPlatform(share_media).withMedia(image).setCallback(umShareListener).share()
    }


    /**
     * 第三方登陆 回调
     */

    class UMListener(activity: BaseActivity) : UMAuthListener {
        /**
         * Weak reference for the same reason as in MyUmShareListener.
         */
        private val weakReference: WeakReference<BaseActivity> = WeakReference(activity)

        /**
         * QQ results go to requestQQLogin and WEIXIN results to requestThirdLogin, each with uid,
         * name and iconurl from data; a missing key makes the !! throw before either call. Any
         * other platform, SINA included, only hides the popup.
         */
        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
            LogUtil.show("=======================wx====zhixing")
            weakReference.get()?.let { mActivity ->
                when (platform) {
                    SHARE_MEDIA.QQ -> {
                        val platform_account = data["uid"]
                        val name = data["name"]
                        val url = data["iconurl"]
                        mActivity.requestQQLogin(platform_account!!, name!!, url!!)
                    }
                    SHARE_MEDIA.WEIXIN -> {
                        val platform_account = data["uid"]
                        val name = data["name"]
                        val url = data["iconurl"]
                        mActivity.requestThirdLogin(platform_account!!, name!!, url!!)
                    }
                    else -> {
                        mActivity.setLoading(false)
                    }
                }
            }
        }

        /**
         * Cancel hides the popup and shows a toast.
         */
        override fun onCancel(p0: SHARE_MEDIA?, i: Int) {
            weakReference.get()?.let { mActivity ->
                mActivity.setLoading(false)
                mActivity.showToast("取消授权")
            }
        }

        @Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // printStackTrace on kotlin.Throwable under Robolectric's android-all
        override fun onError(p0: SHARE_MEDIA?, i: Int, throwable: Throwable) {
            // On error the stack trace is printed only while the activity is still alive, then the
            // popup is hidden and a toast shown.
            weakReference.get()?.let { mActivity ->
                throwable.printStackTrace()
                mActivity.setLoading(false)
                mActivity.showToast("授权失败")

            }
        }

        override fun onStart(p0: SHARE_MEDIA?) {
            LogUtil.show("第三方登录--start")
        }
    }

    /**
     * Shows the popup first; UMListener hides it on cancel, error or an unhandled platform, while
     * the QQ and WEIXIN paths leave hiding to overrides of requestQQLogin and requestThirdLogin.
     */
    fun qqLogin() {
        setLoading(true)
        UMShareAPI.get(mContext).getPlatformInfo(mContext, SHARE_MEDIA.QQ, UMListener(mContext))
    }

    fun weixinLogin() {
        setLoading(true)
        UMShareAPI.get(mContext).getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, UMListener(mContext))
    }

    fun weiboLogin() {
        setLoading(true)
        UMShareAPI.get(mContext).getPlatformInfo(mContext, SHARE_MEDIA.SINA, UMListener(mContext))
    }

    open fun requestThirdLogin(platformAccount: String, name: String, url: String) {

    }

    open fun requestQQLogin(platformAccount: String, name: String, url: String) {

    }

    open fun requestLike(objectType: Int, objectId: Int, textView: TextView, eventType: String, textViewTip: TextView? = null, textViewTipLayout: View? = null) {

    }

    /**
     * 收藏
     */

    open fun requestCollect(objectType: Int, objectId: Int, userShareId: Int, textView: View, eventType: String) {

    }

    /**
     * 关注
     */
    open fun requestCare(objectId: Int, textView: TextView, eventType: String, fromType: Int = 0) {

    }

    open fun requestCare(objectId: Int, view: View, eventType: String) {

    }

    /**
     * 屏蔽
     */
    open fun requestPingbi(objectId: Int, eventType: String) {

    }

    /**
     * 获取当前视图 全局Toast快速显示
     */
    fun toast(): Toast {
        // Creates a bare Toast once and returns the same instance afterwards; no view is set here,
        // so a caller has to give it one before show().
        if (mToast == null) {
            mToast = Toast(mContext)
        }
        return mToast!!
    }

    open fun initHandler() {

    }


    /**
     * Collects the five listed permissions that are not yet granted; when none are missing
     * initHandler runs at once. Otherwise all five are requested through RxPermissions, which
     * reports each separately, and every denied one opens showPermissionDialog, so several denials
     * open several dialogs. initHandler runs when the stream completes or errors.
     */
    fun requestPermissions() {
        val permissions: ArrayList<CharSequence> = arrayListOf()
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (permissions.isEmpty()) {
            initHandler()
            return
        }
        val rxPermissions = RxPermissions(this)
        rxPermissions
                .requestEach(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe({ permission ->
                    if (permission != null) {
                        when {
                            permission.granted -> {
                                LogUtil.show(permission.name + " is granted.")
                            }
                            // shouldShowRequestPermissionRationale separates a plain denial from a
                            // permanent one, but both branches show the same dialog and differ
                            // only in the log.
                            permission.shouldShowRequestPermissionRationale -> {
                                LogUtil.show(permission.name + " is denied. More info should be provided.")
                                this.showPermissionDialog("需要访问 \"手机相关信息\" 和 \"外部存储器\",否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置！")
                            }
                            else -> {
                                LogUtil.show(permission.name + " is denied.")
                                this.showPermissionDialog("需要访问 \"手机相关信息\" 和 \"外部存储器\",否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置！")
                            }
                        }
                    }
                }, {
                    initHandler()
                }, {
                    initHandler()
                })

    }

    /**
     * 初始化 SmartRefreshLayout 头部
     */
    fun initSrlMaterialHeader(srl: SmartRefreshLayout, @ColorRes color: Int = R.color.main_color) {
        val header = MaterialHeader(mContext)
        // resources.getColor turns the ColorRes id into a colour value, which setColorSchemeColors
        // expects.
        header.setColorSchemeColors(resources.getColor(color))
        srl.setRefreshHeader(header)
    }

    /**
     *  1. 初始化  RecyclerView.SmartRefreshLayout
     *  2. 调控 //下拉刷新、加载更多 的阀值使用 @params isRefresh isLoadMore
     */
    fun initSrlRecycler(srl: SmartRefreshLayout, recycler_view: RecyclerView, isRefresh: Boolean = true, isLoadMore: Boolean = true) {
        // canScrollVertically(-1) is false only at the top and canScrollVertically(1) only at the
        // bottom, so refresh is allowed at the top and load-more at the bottom, each further gated
        // by its flag.
        val decider = object : ScrollBoundaryDecider {
            override fun canRefresh(content: View?): Boolean {
                return isRefresh && !recycler_view.canScrollVertically(-1)
            }

            override fun canLoadmore(content: View?): Boolean {
                return isLoadMore && !recycler_view.canScrollVertically(1)
            }
        }
        srl.setScrollBoundaryDecider(decider)
    }

    /**
     *  1. 初始化  RecyclerView.SmartRefreshLayout +  AppBarLayout
     *  2. 调控 //下拉刷新、加载更多 的阀值使用 @params isRefresh isLoadMore
     */
    fun initCoordinatorRecycler(srl: SmartRefreshLayout, appBarLayout: AppBarLayout, isRefresh: Boolean = true, isLoadMore: Boolean = true) {
        // The cast requires appBarLayout to be a direct child of a CoordinatorLayout. Refresh is
        // allowed only when AppBarLayout.Behavior reports an offset of 0; without that behavior
        // the offset stays -1 and refresh is refused.
        srl.setScrollBoundaryDecider(object : ScrollBoundaryDecider {
            override fun canRefresh(content: View?): Boolean {
                if (isRefresh) {
                    var topAndBottomOffset = -1
                    (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior?.let {
                        if (it is AppBarLayout.Behavior) {
                            topAndBottomOffset = it.topAndBottomOffset
                        }
                    }
                    return topAndBottomOffset == 0
                }
                return false
            }

            override fun canLoadmore(content: View?): Boolean {
                if (isLoadMore) {

                }
                return false
            }

        })
    }

    /**
     *  1. 初始化  NestedScrollView.SmartRefreshLayout
     *  2. 调控 //下拉刷新、加载更多 的阀值使用 @params isRefresh isLoadMore
     */
    fun initSrlNestScroll(srl: SmartRefreshLayout, nest_scroll_view: NestedScrollView, isRefresh: Boolean = true, isLoadMore: Boolean = true) {
        // Same top and bottom test as initSrlRecycler, applied to a NestedScrollView.
        srl.setScrollBoundaryDecider(object : ScrollBoundaryDecider {
            override fun canRefresh(content: View?): Boolean {
                return isRefresh && !nest_scroll_view.canScrollVertically(-1)
            }

            override fun canLoadmore(content: View?): Boolean {
                return isLoadMore && !nest_scroll_view.canScrollVertically(1)
            }
        })
    }

    open fun startLoginFragment(isFinishAll: Boolean = true, isToken: Boolean = true, tipMessage: String = "") {

    }


    /**
     * Prefixes the message with app_name; setCancelable(false) means only the two buttons close
     * it. lateinit lets the button lambdas refer to the dialog that create() returns after they
     * are set; they can only run once it is shown and assigned.
     */
    fun showPermissionDialog(str: String = "需要访问 \"相册\"、\"摄像头\" 和 \"外部存储器\",否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置！") {
        lateinit var openAppDetDialog: AlertDialog
        val builder = AlertDialog.Builder(this@BaseActivity)
        builder.setMessage((getString(R.string.app_name) + str))
        builder.setPositiveButton("去设置", DialogInterface.OnClickListener { dialog, which ->
            // 跳转到应用设置界面
            val getAppDetailSettingIntent = Intent()
            // Opens this app's system details page; NO_HISTORY and EXCLUDE_FROM_RECENTS keep that
            // settings screen out of the back stack and the recents list.
            getAppDetailSettingIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            getAppDetailSettingIntent.addCategory(Intent.CATEGORY_DEFAULT)
            getAppDetailSettingIntent.data = Uri.parse("package:" + this@BaseActivity.packageName)
            getAppDetailSettingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            getAppDetailSettingIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            getAppDetailSettingIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            startActivity(getAppDetailSettingIntent)
            if (openAppDetDialog.isShowing) {
                openAppDetDialog.dismiss()
            }
        })
        builder.setCancelable(false)
        builder.setNegativeButton("暂不设置", DialogInterface.OnClickListener { dialog, which ->
            if (openAppDetDialog.isShowing) {
                openAppDetDialog.dismiss()
            }
        })
        openAppDetDialog = builder.create()
        if (!openAppDetDialog.isShowing)
            openAppDetDialog.show()
    }


    /**
     * -1 marks that no layout pass has been measured yet, so the first pass only sets the
     * baseline.
     */
    private var lastLocationHeight = -1
    private var globalLayoutView: View? = null
    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * 根据 view 底部位置的变化判断软键盘的弹出与收起
     */
    fun addOnSoftKeyBoardVisibleListener(view: View) {
        // Stored so onDestroy can remove the listener from this view's tree.
        this.globalLayoutView = view
        try {
            val sharedPreHeight = StringUtil.getKeyBoardHeight(mContext)
            LogUtil.show(" sharedPreHeight:$sharedPreHeight", "location")


            // On each layout pass the view's bottom edge on screen is compared with the last pass,
            // and a change over 300 px is taken as the keyboard. Example: bottom 1800 then 1100
            // gives -700, so showKeyBoard(true, 700) runs and 700 is stored as the keyboard
            // height; going back to 1800 gives showKeyBoard(false, 700). Smaller moves only update
            // the baseline.
            onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val posArray = IntArray(2)
                view.getLocationOnScreen(posArray)
                val bot = posArray[1] + view.height
                LogUtil.show("posArray[0]:${posArray[0]}=======posArray[1]:${posArray[1]}===lastLocationHeight:$lastLocationHeight======bot:$bot", "location")
                if (lastLocationHeight != -1) {
                    val i = bot - lastLocationHeight
                    if (Math.abs(i) > 300) {
                        showKeyBoard(i < 0, Math.abs(i))
                        StringUtil.setKeyboardHeight(mContext, Math.abs(i))
                    }
                }
                lastLocationHeight = bot
            }
            // onDestroy removes this listener using the stored view and listener fields.
            view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
