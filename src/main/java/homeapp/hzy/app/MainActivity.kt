/*
 * Hosts the app's five-tab main screen: a ViewPager of fragments driven by an XTabLayout bottom
 * bar, where the publish tab opens a dialog instead of changing pages. It also runs the location
 * client, whose LocationListener saves each fix to shared preferences and posts a RefreshLocation
 * event over EventBus; eventInfo handles those events and writes the text into TextViews that the
 * events carry back and forth. Deep links from intent data and chat extras are routed to detail or
 * chat screens, first from initData during onCreate and then from onNewIntent. Each onResume logs
 * into the IM client and registers its listeners, while onCreate checks for an app upgrade.
 */
package homeapp.hzy.app

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.AppManager
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.basebean.UpgradeInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.getCity
import cn.beldarix.baseframe.util.getDistrict
import cn.beldarix.baseframe.util.getLatitude
import cn.beldarix.baseframe.util.getLongitude
import cn.beldarix.baseframe.util.initAnimator
import cn.beldarix.baseframe.util.setCity
import cn.beldarix.baseframe.util.setDistrict
import cn.beldarix.baseframe.util.setLatitude
import cn.beldarix.baseframe.util.setLocationDesc
import cn.beldarix.baseframe.util.setLongitude
import cn.beldarix.baseframe.util.setProvince
import cn.beldarix.baseframe.util.setTikuVersionLatestLocalSaving
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.network.NetWorkMonitorManager
import cn.beldarix.baseframe.util.network.NetWorkState
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.download.MyService
import cn.beldarix.baseframe.widget.download.UpdateAppUtils2
import cn.beldarix.baseframe.widget.xtablayout.XTabLayout

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient

import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.activity.ChusDetailActivity
import homeapp.hzy.app.module.activity.FabuChushouActivity
import homeapp.hzy.app.module.activity.QiugouDetailActivity
import homeapp.hzy.app.module.activity.WenzhangDetailActivity
import homeapp.hzy.app.module.chat.ChatActivity
import homeapp.hzy.app.module.chat.ChatFragment
import homeapp.hzy.app.module.chat.IMListener
import homeapp.hzy.app.module.chat.MessageEvent
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.module.dialog.FabuDialogFragment
import homeapp.hzy.app.module.fragment.FabuTabFragment
import homeapp.hzy.app.module.fragment.FaxianTabFragment
import homeapp.hzy.app.module.fragment.MainFragment
import homeapp.hzy.app.module.fragment.MineFragment
import homeapp.hzy.app.util.LoginUtil
import homeapp.hzy.app.widget.CustomMedia.JZMediaIjk
import homeapp.hzy.app.widget.CustomMedia.Jzvd

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1

/**
 * 主界面
 */
class MainActivity : AppBaseActivity() {
    /**
     * Time in milliseconds of the last back press that showed the exit toast; onBackPressed
     * compares it with the current time against a 2000 ms window.
     */
    private var exitTime: Long = 0
    /**
     * The tab fragments are lateinit and are assigned only in initViewpager, which initView calls
     * from onCreate; unreadNum, goToMain and onBackPressed must not run before that, or they
     * throw.
     */
    private lateinit var mMainFragment: MainFragment
    private lateinit var mFaxianFragment: FaxianTabFragment
    private lateinit var mPublishFragment: FabuTabFragment
    private lateinit var mMineFragment: MineFragment
    private lateinit var mDouyingFragment: ChatFragment
    /**
     * Built over mList in initViewpager and set as the ViewPager adapter.
     */
    private lateinit var mAdapter: FragmentAdapter
    override fun supportSlideBack(): Boolean {
        return false
    }

    /**
     * 更新未读消息数的实例变量
     */
    var unreadNum = 0
        set(value) {
            // Stores the count first, then shows or hides the badge on the chat tab's custom view.
            field = value
            // The tab position comes from the chat fragment's index in mList, which is 3 after
            // initViewpager; a missing tab or a missing custom view just skips the badge update.
            val tab = tab_layout.getTabAt(mList.indexOf(mDouyingFragment))
            if (tab != null) {
                // Any positive count shows the badge image. Zero or a negative value hides it with
                // INVISIBLE, so the tab layout keeps its space.
                if (value > 0) {
                    tab.customView?.findViewById<ImageView>(R.id.unread_num_img_tab)
                        ?.visibility = View.VISIBLE
                } else {
                    tab.customView?.findViewById<ImageView>(R.id.unread_num_img_tab)
                        ?.visibility = View.INVISIBLE
                }

            }
        }

    private fun requestUploadLocation(jingdu: Double, weidu: Double, address: String?) {
        if (mContext.isLoginOnly()) {
        }
    }

    /**
     * The order of this list defines the tab and page positions; every indexOf lookup in this
     * class depends on it.
     */
    private val mList = ArrayList<BaseFragment>()

    /**
     * Stays null until initLocation runs; requestLocation uses the null check to decide whether to
     * build the client or just ask it for a new fix.
     */
    private var mLocationClient: LocationClient? = null
    /**
     * Minimum vertical travel, in pixels, before MyGestureListener counts a scroll as up or down.
     */
    private val distance = ViewConfiguration.getTouchSlop()
    private lateinit var gestureDetector: GestureDetector
    /**
     * Set by MyGestureListener.onScroll and reset to false by dispatchTouchEvent when the finger
     * lifts or the gesture is cancelled.
     */
    private var isSlideToTop = false


    /**
     * Drops the held address TextViews, so location events posted later carry null views and write
     * no text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshLocation2) {
        addressTipText = null
        addressTipTextCity = null
    }


    /**
     * Receives the RefreshLocation events that LocationListener posts, and also any posted
     * elsewhere with caller-supplied TextViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshLocation) {
        // Keeps the event's TextViews so the next event built by LocationListener carries them
        // again; the views make a round trip through the activity.
        addressTipText = event.addressTipText
        addressTipTextCity = event.addressTipTextCity
        // A latitude of exactly 0.0 counts as "no fix" and triggers another location request. The
        // failure branch of LocationListener posts 0.0, so a failed fix that reaches here asks for
        // a new one.
        if (event.latitude == 0.0) {
            requestLocation()
        } else {
            requestUploadLocation(
                event.longitude,
                event.latitude,
                getCity(sharedPreferences(mContext))
            )
            // Either view may be null; the safe calls then skip the write.
            event.addressTipText?.text = event.addressDesc
            event.addressTipTextCity?.text = event.addressCity
        }

    }

    /**
     * 初始化定位
     */
    private fun initLocation() {

        // The listener is kept in the companion object so onDestroy can unregister it. It holds
        // the activity only through a WeakReference.
        mLocationListener = MainActivity.LocationListener(this)
        mLocationClient = LocationClient(this.applicationContext)
        //注册监听函数
        mLocationClient?.registerLocationListener(mLocationListener)
        val option = LocationClientOption()
        option.setIsNeedLocationPoiList(true)
        option.setIsNeedLocationDescribe(true)
        option.isNeedAddress = true
        //返回的定位结果坐标系
        option.coorType = "bd09ll"
        // 30 × 60 × 1000 = 1,800,000 ms, so after the first fix the client keeps reporting about
        // every 30 minutes until onDestroy stops it.
        var span = 30 * 60 * 1000//30分钟重新定位一次

        option.scanSpan = span
        option.isOpenGps = true
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy

        mLocationClient?.locOption = option
        // Starting is asynchronous; results arrive later in LocationListener.onReceiveLocation.
        mLocationClient?.start()
    }

    /**
     * 请求定位
     */
    private fun requestLocation() {

        // The first call builds, registers and starts the client; later calls reuse the running
        // client and ask it for one more fix.
        if (mLocationClient == null) {
            initLocation()
        } else {
            mLocationClient?.requestLocation()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun getEmptyLayout(): View {
        return findViewById<FrameLayout>(R.id.root_layout)
    }

    /**
     * A static nested class, so it holds no implicit reference to the activity. If the activity
     * has already been collected, or the location is null, the callback does nothing.
     */
    class LocationListener(activity: MainActivity) : BDAbstractLocationListener() {
        private val weakReference: WeakReference<MainActivity> = WeakReference(activity)
        override fun onReceiveLocation(location: BDLocation?) {
            val mContext = weakReference.get()
            if (mContext != null && location != null) {
                LogUtil.show(
                    mContext.getString(R.string.app_name) + "===返回码===========" + location.locType,
                    "address"
                )
                // Only these two result codes are handled as a fix. Every other code goes to the
                // failure branch, which posts a zeroed event.
                if (location.locType == 61 || location.locType == 161) {//定位成功的返回码
                    // The POI list is only logged; nothing else uses it.
                    val poiList = location.poiList
                    if (poiList != null) {
                        for (i in poiList) {
                            LogUtil.show(
                                "====name:" + i.name + "===id:=" + i.id + "=====rank:" + i.rank,
                                "map"
                            )
                        }
                    }
                    val weidu = location.latitude
                    val jingdu = location.longitude
                    val address = location.address
                    LogUtil.show(
                        "" + mContext.getString(R.string.app_name) + "======纬度====" + weidu
                                + "==============经度====" + jingdu
                                + "========返回码===========" + location.locType +
                                "====" + location.addrStr + "===" +
                                address?.province + "---" +
                                address?.city + "--" +
                                address?.district + "-" +
                                address?.street + '-' +
                                location.getLocationDescribe() + "----" +
                                location.locTypeDescription, "address"
                    )
                    // Latitude, longitude and the description are saved before the address is
                    // checked, so they update even when no event is posted below.
                    setLatitude(sharedPreferences(mContext), weidu)
                    setLongitude(sharedPreferences(mContext), jingdu)
                    setLocationDesc(sharedPreferences(mContext), location.getLocationDescribe())
                    // On a successful code with a null address, the coordinates are saved but no
                    // RefreshLocation event is posted.
                    if (address != null) {
                        var allAddress: String
                        // Province, city and district go to preferences only when all three are
                        // non-empty; otherwise allAddress becomes a fixed fallback string and the
                        // old saved values stay. Example: province present but city empty gives
                        // the fallback, and event.city below still reads the previously saved
                        // city.
                        if (!address.province.isNullOrEmpty()) {
                            if (!address.city.isNullOrEmpty()) {
                                if (!address.district.isNullOrEmpty()) {
                                    setProvince(
                                        sharedPreferences(mContext),
                                        address.province
                                    )
                                    setCity(sharedPreferences(mContext), address.city)
                                    setDistrict(sharedPreferences(mContext), address.district)
                                    allAddress =
                                        address.province + address.city + address.district + address.street
                                } else {

                                    allAddress = "安徽省合肥市"
                                }
                            } else {
                                allAddress = "安徽省合肥市"
                            }
                        } else {
                            allAddress = "安徽省合肥市"
                        }
                        // The event reads coordinates, city and district back from preferences
                        // rather than from the BDLocation. Both addressCity and city come from the
                        // same saved city value.
                        val event = RefreshLocation()
                        event.latitude = getLatitude(sharedPreferences(mContext))
                        event.longitude = getLongitude(sharedPreferences(mContext))
                        event.address = allAddress
                        event.addressCity = getCity(sharedPreferences(mContext))

                        event.city = getCity(sharedPreferences(mContext))
                        event.area = getDistrict(sharedPreferences(mContext))
                        // Passes along the TextViews that the last RefreshLocation handler stored,
                        // so eventInfo can write the new text into them.
                        event.addressTipText = mContext.addressTipText
                        event.addressTipTextCity = mContext.addressTipTextCity
                        event.addressDesc = location.getLocationDescribe()
                        EventBus.getDefault().post(event)
                    }
                } else {
                    LogUtil.show("定位失败")
                    // A failure event carries zero coordinates, which makes eventInfo call
                    // requestLocation, plus the last saved city and district.
                    val event = RefreshLocation()
                    event.latitude = 0.0
                    event.longitude = 0.0
                    event.address = ""
                    event.addressTipText = mContext.addressTipText
                    event.addressDesc = "定位失败"
                    event.addressCity = "定位失败"
                    event.city = getCity(sharedPreferences(mContext))
                    event.area = getDistrict(sharedPreferences(mContext))
                    event.addressTipTextCity = mContext.addressTipTextCity

                    EventBus.getDefault().post(event)
                }
            }
        }
    }

    /**
     * Handles notification extras. The "actionmessage" extra is used as a chat conversation id,
     * and values starting with "-" are ignored.
     */
    private fun jPush(intent: Intent?) {
        if (intent != null) {
            if (intent.hasExtra("action")) {
            }
            if (intent.hasExtra("actionmessage")) {
                val strs = intent.getStringExtra("actionmessage")
                val actionmessagetype = intent.getStringExtra("actionmessagetype")
                if (!strs.startsWith("-")) {
                    //聊天界面不在前台或不是当前会话时才跳转
                    if (!(AppManager.isForeground(mContext, ChatActivity::class.java.name) && strs.equals(
                            ChatActivity.conversationId,
                            false
                        ))
                    ) {
                        ChatActivity.newInstance(mContext, "", strs)

                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Clears the fullscreen flag on the window before the content is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Runs before super.onCreate, so it happens before this activity's own base-class setup.
        AppManager.finishAllActivity()
        super.onCreate(savedInstanceState)

        // These are static, process-wide settings of the video player, so they apply to every Jzvd
        // view in the app.
        Jzvd.SAVE_PROGRESS = false
        Jzvd.setMediaInterface(JZMediaIjk())
        // The upgrade request is asynchronous, so it runs in parallel with the view setup that
        // follows.
        requestUpgrade()
        initView()
    }

    override fun onPause() {
        super.onPause()
        // Releases every player whenever the screen leaves the foreground; onResume releases them
        // again.
        Jzvd.releaseAllVideos()
    }

    override fun onResume() {
        super.onResume()
        // Reads the package info twice per log line to print versionName and versionCode on every
        // resume.
        Log.e("包名", "packageName:" + packageName + "\n" +
                "===versionName:${packageManager.getPackageInfo(packageName, 0).versionName}" + "" +
                "==\n===versionCode:${packageManager.getPackageInfo(packageName, 0).versionCode}" + "" +
                "" +
                "\nLogUtil.DEBUG:${LogUtil.DEBUG}")
        LogUtil.show("packageName:" + packageName + "\n" +
                "===versionName:${packageManager.getPackageInfo(packageName, 0).versionName}" + "" +
                "==\n===versionCode:${packageManager.getPackageInfo(packageName, 0).versionCode}" + "", "包名")

        // If the user is not logged in, the stored login data is cleared on every resume.
        if (!mContext.isLoginOnly()) {
            LoginUtil.clearLoginInfo(mContext)
        }
        Jzvd.releaseAllVideos()

        //登录环信
        loginIM()
        addIMListener()
    }

    //打开通知栏引导
    private fun initOpenNotifyDialog() {
        // Shows the guide dialog only when notifications are disabled; confirming opens the system
        // notification settings through AppUtil.goOpenNotify.
        val iSOpen = AppUtil.isNotificationEnabled(mContext)
        if (!iSOpen) {
            val dialog = AppTipDialogFragment.newInstance(
                "打开通知栏，即时获取最新${getString(R.string.app_name)}相关消息，" +
                        "如果通知栏未打开，将会影响相关消息的接收，是否打开？",
                true,
                true,
                "去打开",
                "取消",
                R.color.main_color,
                R.color.black,
                true
            )
            dialog.setOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    super.onConfirmClick()
                    AppUtil.goOpenNotify(mContext)
                }
            })
            dialog.show(supportFragmentManager, AppTipDialogFragment::class.java.name)
        }
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        //设置共同沉浸式样式
        val mImmersionBar = mContext.getImmersionBar()
        // Sets dark status-bar icons over a transparent bar. onPageSelected later switches the
        // icon color per page.
        mImmersionBar?.statusBarDarkFont(true, 0.2f)?.keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)?.fitsSystemWindows(false)?.transparentStatusBar()?.init()
        mContext.getWindow()
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Registers for network changes; onDestroy unregisters the same instance.
        NetWorkMonitorManager.getInstance().register(this)
        // Must be set before the first touch, because dispatchTouchEvent uses this lateinit field
        // unconditionally.
        gestureDetector = GestureDetector(mContext, MyGestureListener())
        initLocation()//定位
        // initViewpager assigns the lateinit fragments, so everything that reads them depends on
        // this call.
        initViewpager()//初始化首页底部导航栏
        // Deep links and notification extras from the launch intent are handled only after the
        // tabs exist.
        initData()//处理消息跳转
    }

    fun goToMain() {
        // Jumps to the home page without a smooth scroll; this changes the ViewPager page only,
        // not the tab selection directly.
        viewpager.setCurrentItem(mList.indexOf(mMainFragment), false)
    }

    private fun initViewpager() {
        // titles and imgResources are parallel lists indexed by tab position, so they must stay in
        // the same order as mList.
        val titles = ArrayList<String>()//标题列表
        val imgResources = ArrayList<Int>()//图片资源
        mList.clear()
        titles.add("首页")
        titles.add("资讯")
        titles.add("发布")
        titles.add("消息")
        titles.add("我的")

        imgResources.add(R.drawable.main_selector)
        imgResources.add(R.drawable.shop_selector)
        // Positions 2 and 3 share the same selector; the icon at position 2 is hidden further down
        // anyway.
        imgResources.add(R.drawable.message_selector)
        imgResources.add(R.drawable.message_selector)
        imgResources.add(R.drawable.mine_selector)
        mMainFragment = MainFragment.newInstance()
        mFaxianFragment = FaxianTabFragment.newInstance()
        mPublishFragment = FabuTabFragment.newInstance()
        mDouyingFragment = ChatFragment.newInstance()
        mMineFragment = MineFragment.newInstance()

        //顺序与底部导航对应
        mList.add(mMainFragment)
        mList.add(mFaxianFragment)
        mList.add(mPublishFragment)
        mList.add(mDouyingFragment)
        mList.add(mMineFragment)
        // With a limit equal to the page count (5), all fragments stay alive while paging.
        viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        viewpager.adapter = mAdapter
        tab_layout.setupWithViewPager(viewpager)
        for (i in 0 until mList.size) {
            // If any tab is missing, the whole method returns here, before the tab and page
            // listeners below are attached.
            val tabAt = tab_layout.getTabAt(i) ?: return
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_main_bot, null)
            tabAt.customView = view
            view.findViewById<ImageView>(R.id.tab_img).setImageResource(imgResources[i])
            // The publish tab's icon is made INVISIBLE; decorate_img_tip marks that tab instead,
            // and onTabSelected toggles it.
            view.findViewById<ImageView>(R.id.tab_img).visibility =
                if (i == mList.indexOf(mPublishFragment)) View.INVISIBLE else View.VISIBLE
            view.findViewById<TypeFaceTextView>(R.id.tab_text).text = titles[i]
            // Only the first tab's view starts selected, matching the pager's initial page 0.
            view.isSelected = i == 0
        }
        tab_layout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            // Tapping the current tab again either reopens the publish dialog or calls
            // clickBottomRefresh on whichever fragments report themselves visible.
            override fun onTabReselected(p0: XTabLayout.Tab) {
                if (p0.customView != null) {
                    initAnimator(p0.customView!!)
                    if (p0.position == mList.indexOf(
                            mPublishFragment
                        )
                    ) {//发布按钮
                        openFabuDialog()
                    } else {
                        for (fragment in mList) {
                            if (fragment.isUserVisible()) {
                                fragment.clickBottomRefresh()
                            }
                        }
                    }
                }
            }

            override fun onTabUnselected(p0: XTabLayout.Tab) {
            }

            // Selecting the publish tab leaves the pager on its current page and lastPosition
            // unchanged, so the dialog's dismiss can restore the previous tab. Any other tab
            // updates lastPosition and moves the pager.
            override fun onTabSelected(p0: XTabLayout.Tab) {
                if (p0.customView != null) {
                    // Cleared on every selection and set again only for the publish tab.
                    decorate_img_tip.isSelected = false
                    initAnimator(p0.customView!!)
                    if (p0.position == mList.indexOf(
                            mPublishFragment
                        )
                    ) {//发布按钮
                        decorate_img_tip.isSelected = true
                        openFabuDialog()
                    } else {
                        lastPosition = p0.position
                        viewpager.setCurrentItem(p0.position, false)
                    }
                }

            }
        })
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The home and mine pages (positions 0 and 4) get dark status-bar icons; the other
                // pages get light ones.
                if(position==mList.indexOf(mMainFragment) || position==mList.indexOf(mMineFragment)){
                    val mImmersionBar = mContext.getImmersionBar()
                    mImmersionBar?.statusBarDarkFont(true, 0.2f)?.keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)?.fitsSystemWindows(false)
                        ?.transparentStatusBar()?.init()
                }else{
                    val mImmersionBar = mContext.getImmersionBar()
                    mImmersionBar?.statusBarDarkFont(false)?.keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)?.fitsSystemWindows(false)
                        ?.transparentStatusBar()?.init()
                }
            }
        })
    }

    /**
     * Each call creates a new dialog instance; its dismiss listener maps the chosen type to a
     * publish screen and then restores the tab that was active before.
     */
    private fun openFabuDialog() {
        val fragment = FabuDialogFragment.newInstance()
        fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onDismissClick(type: Int) {
                // Types 1, 3 and 4 map to their own screens. Any other value, including 2, opens
                // the screen with type 2.
                when (type) {
                    1 -> {
                        FabuChushouActivity.newInstance(mContext, "发布求购", 1, null, null)
                    }
                    3 -> {
                        FabuChushouActivity.newInstance(mContext, "发布出租", 3, null, null)

                    }
                    4 -> {
                        FabuChushouActivity.newInstance(mContext, "发布出售", 4, null, null)

                    }
                    else -> {
                        FabuChushouActivity.newInstance(mContext, "发布求租", 2, null, null)

                    }
                }
            }

            override fun onDismiss(contentComment: CharSequence) {
                // Selecting lastPosition moves the selection off the publish tab. Because that tab
                // differs from the currently selected publish tab, onTabSelected fires and also
                // sets the pager page.
                val tabAt = tab_layout.getTabAt(lastPosition)
                tabAt?.select()
            }
        })
        fragment.show(supportFragmentManager, FabuDialogFragment::class.java.name)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtil.show("====onNewIntent=========", "scheme")
        // Here the scheme link is handled before the chat extra, the reverse of the order in
        // initData.
        getSchemeData(intent)
        jPush(intent)
    }

    /**
     * 登录IM服务器
     */

    private fun loginIM() {
        // Runs only for a logged-in user, who signs in to the IM service with the numeric user id
        // as the user name.
        if (isLoginOnly()) {
            EMClient.getInstance().login(
                mContext.getUserID().toString(),
                "123456",
                object : EMCallBack {

                    override fun onSuccess() {
                        LogUtil.show(
                            "登录聊天服务器成功===" + Thread.currentThread().name,
                            "环信"
                        )
                        // After a successful login, groups and conversations are loaded first,
                        // then MessageEvent is posted so subscribers can refresh from the loaded
                        // data.
                        EMClient.getInstance().groupManager()
                            .loadAllGroups()
                        EMClient.getInstance().chatManager().loadAllConversations()
                        EventBus.getDefault().post(MessageEvent())
                    }

                    override fun onProgress(progress: Int, status: String?) {
                        LogUtil.show(
                            "登录聊天服务器执行中。。。===" + Thread.currentThread().name,
                            "环信"
                        )
                    }

                    // Failures are only logged; nothing retries until the next onResume.
                    override fun onError(code: Int, message: String?) {
                        LogUtil.show(
                            "登录聊天服务器失败======${Thread.currentThread().name}",
                            "环信"
                        )
                    }
                })
        }
    }

    /**
     * 添加环信监听器
     */
    private fun addIMListener() {
        // Each listener comes from IMListener and is built with the application context, so these
        // long-lived registrations do not hold this activity.
        EMClient.getInstance().chatManager()
            .addMessageListener(IMListener.getMsgListener(mContext.applicationContext))
        EMClient.getInstance()
            .addConnectionListener(IMListener.getConnectionListener(mContext.applicationContext))
        EMClient.getInstance().groupManager()
            .addGroupChangeListener(IMListener.getGroupChangeListener(mContext.applicationContext))
        EMClient.getInstance().contactManager()
            .setContactListener(IMListener.getFriendListener(mContext.applicationContext))
    }

    /**
     * Set from RefreshLocation events, cleared by RefreshLocation2, and copied into each event
     * LocationListener posts.
     */
    private var addressTipText: TextView? = null
    private var addressTipTextCity: TextView? = null
    /**
     * Index of the last non-publish tab the user selected; 0 (home) until a tab is chosen.
     */
    private var lastPosition: Int = 0
    override fun onBackPressed() {
        //两次返回退出
        if (mMainFragment.onBackPressed()) {
            // Example: with exitTime 0, a press at 10,000 ms shows the toast and stores 10,000; a
            // second press at 11,500 ms differs by 1,500, which is not over 2,000, so the activity
            // closes.
            if (System.currentTimeMillis() - exitTime > 2000) {
                showToast("再次点击退出" + getString(R.string.app_name))
                exitTime = System.currentTimeMillis()
            } else {
                super.onBackPressed()
            }
        }
    }

    private fun initData() {
        // Handles the launch intent; later intents arrive through onNewIntent.
        jPush(intent)
        getSchemeData(intent)
    }

    /**
     * 获取scheme的path中传递的参数值
     */
    private fun getSchemeData(intent: Intent?) {
        // Logs every part of the link, then opens a detail screen only when both the "id" and
        // "type" query parameters are non-empty.
        if (intent != null) {
            val uri = intent.data
            if (uri != null) {
                //完整的url信息
                val url: String = uri.toString()
                LogUtil.show("完整的url信息$url", "scheme")
                //scheme部分
                val scheme = uri?.scheme
                LogUtil.show("scheme部分$scheme", "scheme")
                //host部分
                val host = uri?.host
                LogUtil.show("host部分$host", "scheme")
                //端口部分
                val port = uri?.port
                LogUtil.show("port部分$port", "scheme")
                //authority部分
                val authority = uri?.authority
                LogUtil.show("authority部分$authority", "scheme")
                //访问路径
                val path = uri?.path
                LogUtil.show("访问路径$path", "scheme")
                //访问路径分段（pathSegments）
                val pathList = uri?.pathSegments
                var pathStr = ""
                // Joins the path segments with "+++" for the log; for example ["a", "b"] becomes
                // "a+++b".
                pathList?.forEach {
                    pathStr = if (pathStr.isNullOrEmpty()) {
                        it
                    } else {
                        "$pathStr+++$it"
                    }
                }
                LogUtil.show("访问路径pathSegments    $pathStr", "scheme")
                //query部分
                val queryS = uri?.query
                LogUtil.show("Query部分    $queryS", "scheme")
                //根据参数名获取对应的参数值
                val id = uri?.getQueryParameter("id")
                val type = uri?.getQueryParameter("type")
                val userId = uri?.getQueryParameter("userId")

                if (!id.isNullOrEmpty()) {
                    if (!type.isNullOrEmpty()) {
                        LogUtil.show("获取指定参数值id    $id", "scheme")
                        LogUtil.show("获取指定参数值type    $type", "scheme")

                        // Type "0" and type "1" also need a non-empty userId; type "2" uses only
                        // the id. Any other type value is ignored.
                        when (type) {
                            "0" -> {
                                if (!userId.isNullOrEmpty()) {
                                    // Integer.parseInt throws on a non-numeric id or userId; the
                                    // catch prints the stack trace and no screen opens.
                                    try {
                                        ChusDetailActivity.newInstance(
                                            mContext,
                                            4,
                                            Integer.parseInt(id),
                                            0,
                                            "",
                                            null,
                                            false,
                                            false,
                                            "",
                                            0,
                                            Integer.parseInt(userId)
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                }
                            }
                            "1" -> {

                                if (!userId.isNullOrEmpty()) {
                                    try {
                                        QiugouDetailActivity.newInstance(
                                            mContext,
                                            1,
                                            Integer.parseInt(id),
                                            0,
                                            "",
                                            null,
                                            false,
                                            "",
                                            0,
                                            Integer.parseInt(userId)
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                }
                            }
                            "2" -> {
                                try {
                                    // Example: a link with ?id=12&type=2 opens
                                    // WenzhangDetailActivity for id 12.
                                    WenzhangDetailActivity.newInstance(
                                        mContext,
                                        Integer.parseInt(id),
                                        "",
                                        null
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 网络监听
     */
    fun netWorkChange(networkState: NetWorkState) {
        // Only logs the new network state's name.
        LogUtil.show("====networkState${networkState.name}========", "network")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registrations from initView and initLocation in reverse: the network monitor,
        // then the location listener, then the location client itself.
        NetWorkMonitorManager.getInstance().unregister(this)
        mLocationClient?.unRegisterLocationListener(mLocationListener)
        mLocationClient?.stop()
        // Clearing the subscriptions also ends a pending upgrade request added in requestUpgrade.
        getMSubscription().clear()
        toast().cancel()
        // Resets the saved tiku-version flag to false each time this activity is destroyed.
        setTikuVersionLatestLocalSaving(sharedPreferences(mContext), false)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch goes to the gesture detector first. Its result is ignored, so the event is
        // always dispatched normally afterwards.
        gestureDetector.onTouchEvent(ev)
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
                isSlideToTop = false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Classifies vertical drags by comparing the current event with the gesture's down event,
     * never consuming the touch.
     */
    inner class MyGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            if (e1 != null && e2 != null) {
                // Movement is measured from the down event (e1) to the current event (e2), not per
                // step. Example: with a slop of 8 px, e1.y = 500 and e2.y = 480 gives 500 − 480 =
                // 20 > 8, so the drag counts as upward.
                if (e2.y - e1.y > distance) {
                    //向下滑动了一段距离
                    isSlideToTop = false
                }
                if (e1.y - e2.y > distance) {
                    //向上滑动了一段距离
                    isSlideToTop = true
                }
            }
            // Returning false leaves scrolling to the views underneath.
            return false
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            if (e1 != null && e2 != null) {
                if (e2.y - e1.y > distance) {
                    //向下滑动了一段距离
                }
                if (e1.y - e2.y > distance) {
                    //向上滑动了一段距离
                }
            }
            // Flings only compare distances and return false; no state changes here.
            return false
        }

    }

    private fun requestUpgrade() {
        // Added to the activity's subscription set, so onDestroy can cancel it. Errors and
        // completion are ignored, and a result goes to checkAndroidO on the main thread.
        mContext.addSub().add(
            HttpClient.create().upgrade()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 {
                    checkAndroidO(it)
                }, Action1 { }, Action0 { })
        )


    }


    /**
     * Android O 更新
     * 如果当前设备是安卓O以上 需要先获取权限
     */
    @SuppressLint("NewApi")
    private fun checkAndroidO(info: UpgradeInfoBean) {
        // softType is compared with the installed versionCode. Example: softType 12 against
        // versionCode 10 starts an update; 10 or lower does nothing.
        Log.e(
            "version",
            "softType----" + info.softType + "\n" +
                    "versionCode----" + packageManager.getPackageInfo(packageName, 0).versionCode
        )
        if (info.softType > packageManager.getPackageInfo(
                packageName,
                0
            ).versionCode
        ) {

            // Below Android O no install permission is needed. The download service is started
            // only if it is not already running, and then the updater is configured from the
            // server info.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (!AppUtil.isServiceRunning(mContext, MyService::class.java.name)) {
                    startService(Intent(mContext, MyService::class.java))
                }

                UpdateAppUtils2.from(this)
                    .checkBy(1002)
                    .serverVersionCode(info.softType)
                    .serverVersionName(info.version)
                    .apkPath(info.downloadUrl)
                    .showNotification(true) //是否显示通知栏进度
                    .updateInfo(info.description)   //更新日志信息
                    .downloadBy(1003)
                    .isForce(info.isForceUpdating)  //是否强制更新
                    .update()

            } else {
                // On O and later, the update proceeds the same way only if this app may request
                // package installs; otherwise a dialog sends the user to grant that permission.
                val b = getPackageManager().canRequestPackageInstalls()
                if (b) {
                    if (!AppUtil.isServiceRunning(mContext, MyService::class.java.name)) {
                        startService(Intent(mContext, MyService::class.java))
                    }
                    UpdateAppUtils2.from(this)
                        .checkBy(1002)
                        .serverVersionCode(info.softType)
                        .serverVersionName(info.version)
                        .apkPath(info.downloadUrl)
                        .showNotification(true) //是否显示通知栏进度
                        .updateInfo(info.description)   //更新日志信息
                        .downloadBy(1003)
                        .isForce(info.isForceUpdating)  //是否强制更新
                        .update()
                } else {
                    //需要开启安装未知应用程序权限
                    val dialog = AppTipDialogFragment.newInstance(
                        "升级新版本安装应用需要打开未知来源权限，请去设置中开启权限",
                        true,
                        !info.isForceUpdating
                    )
                    // The dialog's third argument is the inverse of the force flag, so it differs
                    // for forced and optional updates.
                    dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                            val packageURI = Uri.parse("package:" + this@MainActivity.packageName)
                            val intent =
                                Intent(
                                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    packageURI
                                )
                            // Request code 10012 ties this settings screen to onActivityResult,
                            // which repeats the upgrade check.
                            startActivityForResult(intent, 10012)
                        }
                    })
                    dialog.show(supportFragmentManager, AppTipDialogFragment::class.java.name)
                }

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return with code 10012 re-requests the upgrade info, which then passes
        // through checkAndroidO again.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                10012 -> {
                    requestUpgrade()
                }
            }
        }
    }

    //刷新地址消息对象
    class RefreshLocation {
        /**
         * RefreshLocation is the EventBus payload between LocationListener and eventInfo. The
         * TextView references travel with it, and default values (0.0 coordinates, empty strings)
         * mean no fix was filled in.
         */
        var addressTipText: TextView? = null
        var addressTipTextCity: TextView? = null
        var latitude: Double = 0.0
        var longitude: Double = 0.0
        var address: String = ""
        var addressDesc: String = ""
        var addressCity: String = ""
        var city: String = ""
        var area: String = ""
    }

    //清除地址显示控件的消息对象
    class RefreshLocation2


    companion object {
        /**
         * Static, so the listener outlives a single activity instance; each initLocation call
         * replaces it with a new listener.
         */
        private var mLocationListener: BDAbstractLocationListener? = null
        /**
         * 已登录时启动主界面
         */
        fun newInstance(mContext: BaseActivity) {
            // Starts MainActivity only when isNoLoginToLogin returns true for the calling
            // activity.
            if (mContext.isNoLoginToLogin()) {
                mContext.startActivity(
                    Intent(
                        mContext,
                        MainActivity::class.java
                    )
                )
            }
        }
    }
}
