/*
 * Drives a home screen fragment with a banner carousel, a rotating notice row, a sign-in button,
 * shortcut entries, an area picker panel and a ViewPager of four child list fragments under a
 * pull-to-refresh layout. initView wires the views and click handlers, initData starts the network
 * calls, and dealData builds the child pages. Each request is added through mContext.addSub() and
 * delivers its result on the Android main thread, where it updates fragment fields and views. A
 * java.util.Timer posts ticks to a main-looper Handler that rotates the notices. The area panel
 * keeps a cached two-level KindInfoBean list: isSelect holds pending taps and isConfirmSelect
 * holds the committed choice.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.bean.NotifyListInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.GlideUtil
import cn.beldarix.baseframe.util.IntentUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.OptionData
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.getCity
import cn.beldarix.baseframe.util.getQuyuId
import cn.beldarix.baseframe.util.getQuyuName
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.util.viewSetLayoutParamsMarginLinear
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.pagetrans.ViewPageSlideUtil
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView
import cn.beldarix.baseframe.widget.xtablayout.XTabLayout

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.MainActivity
import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.ChushouListActivity
import homeapp.hzy.app.module.activity.FangdaijsActivity
import homeapp.hzy.app.module.activity.MendianFangyListActivity
import homeapp.hzy.app.module.activity.SearchActivity
import homeapp.hzy.app.module.activity.SysNotifyListActivity
import homeapp.hzy.app.module.activity.UpdateUserInfoActivity
import homeapp.hzy.app.module.guide.SelectCityActivity
import homeapp.hzy.app.widget.LayoutNotifyMain
import homeapp.hzy.app.widget.LayoutNotifySwitch

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import cn.beldarix.baseframe.bean.QiandaoBean

import rx.android.schedulers.AndroidSchedulers

/**
 * The base class hands this fragment mContext and mView. The four children in mList are refreshed
 * through requestSearchData, and the area panel adapters share the mListKindSelect entries.
 */
class MainFragment : BaseFragment() {
    /**
     * Index of the next notice for the rotating row. It wraps back to 0 after the last entry, both
     * in initGonggaoData and in GonggaoHandler.
     */
    private var indexGonggao = 0
    /**
     * 0 lets the sign-in button send a request. requestUserInfo sets it from the server, and
     * QiandaoSubscriber sets it to 1 after a successful sign-in.
     */
    internal var isSignIn = 0
    private lateinit var mAdapter: FragmentAdapter
    internal var mAdapterKindSelect: BaseRecyclerAdapter<KindInfoBean>? = null
    private var mOptionData: OptionData? = null
    /**
     * Positions last picked in the three-level city picker. showChoose opens the picker at these
     * positions next time.
     */
    private var option1 = 0
    private var option2 = 0
    private var option3 = 0
    private var optionKindSelect = 0
    private var type: Int = 0
    private var viewPageSlideUtil: ViewPageSlideUtil? = null
    internal val mList = ArrayList<BaseFragment>()
    /**
     * Replaced, not reused, each time notices arrive, because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    private var timerGonggao = Timer()
    private var mListGonggao: ArrayList<NotifyListInfoBean> = ArrayList()
    /**
     * Created with this fragment and held only weakly, so queued ticks do not keep the fragment
     * alive.
     */
    private val handlerGonggao = GonggaoHandler(this)
    /**
     * Banner entries from the server. initViewTop pads this same list in place, so it is cleared
     * before each refill.
     */
    private var mListPhoto: ArrayList<KindInfoBean> = ArrayList()
    private var option1Id = ""
    private var option2Id = ""
    private var option3Id = ""
    internal var mListKindSelect: ArrayList<KindInfoBean> = ArrayList()
    /**
     * Starts as "1" but is overwritten in initView with the area id stored in shared preferences.
     */
    internal var categoryIdSelect = "1"
    /**
     * The base class uses root_layout as the container for its empty and error states.
     */
    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    /**
     * Reads "type" from the arguments that newInstance writes. Bundle.getInt gives 0 when the key
     * is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            type = getInt("type")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    /**
     * Runs when the bottom tab is tapped again. It does anything only after the root layout exists
     * and while pull-to-refresh is enabled.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (isInitRoot()) {
            if (mView.findViewById<SmartRefreshLayout>(R.id.srl).isEnableRefresh) {
                // Expands the app bar first, so the refresh header is reachable inside the
                // coordinator layout.
                mView.findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true)
                // The drag rate is 1 only while autoRefresh(0) starts the refresh at once. It is
                // then set back to 2.5 for manual pulls.
                mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
                mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
                mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
            }

        }
    }

    /**
     * Lazy setup for paging. When the fragment becomes visible and its view exists but the root is
     * not yet set up, it builds the root and loads data.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView() && isVisibleToUser && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }


    /**
     * All subscribers here run on the main thread, and each checks isInitRoot() before it touches
     * mView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoActivity.UpdateEvent) {
        if (isInitRoot()) {
            // After the profile is edited, runs a full first-page reload, which includes
            // requestUserInfo.
            requestData(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MainActivity.RefreshLocation) {
        if (isInitRoot()) {
            // Shows the city again from shared preferences after the activity reports a location
            // update.
            mView.findViewById<TypeFaceTextView>(R.id.location_text).text = mContext.sharedPreferences().getCity()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SelectCityActivity.CitySelectEvent) {
        if (isInitRoot()) {
            // Shows the name carried by the event. Shared preferences are not written here.
            mView.findViewById<TypeFaceTextView>(R.id.location_text).text = event.cityName
        }
    }

    override fun initView(mView: View) {
        // Banner height is screen width divided by 2.2. For example, 1080 px wide gives 1080 / 2.2
        // = 490.9, truncated to 490 px.
        val w = App.getDisplayW()
        val h = (w / 2.2f).toInt()
        mView.findViewById<FrameLayout>(R.id.viewpager_layout_main_top).viewSetLayoutParamsWh(w, h)
        // Pushes the header down by the status bar height, so it sits below the translucent status
        // bar.
        mView.findViewById<LinearLayout>(R.id.header_layout).viewSetLayoutParamsMarginLinear(0, StringUtil.getStatusHeight(mContext), 0, 0)
        val city = mContext.sharedPreferences().getCity()
        mView.findViewById<TypeFaceTextView>(R.id.location_text).text = city
        mView.findViewById<TypeFaceTextView>(R.id.location_text).setOnClickListener {
            // Each click handler here checks isFastClick(), so rapid repeat taps are ignored.
            if (!mContext.isFastClick()) {
                showChoose()
            }
        }
        mView.findViewById<TypeFaceTextView>(R.id.search_text).setOnClickListener {
            if (!mContext.isFastClick()) {
                SearchActivity.newInstance(mContext, "请输入楼盘名称")
            }
        }
        mView.findViewById<TypeFaceTextView>(R.id.select_text).setOnClickListener {
            if (!mContext.isFastClick()) {
                // Passing the text view tells requestKindList to open the area panel once the list
                // is ready. The call from initData passes nothing and only loads the list.
                requestKindList(mView.findViewById<TypeFaceTextView>(R.id.select_text))
            }
        }
        // Restores the saved area id and its name, so the selector shows the last confirmed area
        // at startup.
        categoryIdSelect = mContext.sharedPreferences().getQuyuId()
        mView.findViewById<TypeFaceTextView>(R.id.select_text).text = mContext.sharedPreferences().getQuyuName()
        mView.findViewById<TypeFaceTextView>(R.id.confirm_text_quyu).setOnClickListener {
            if (!mContext.isFastClick()) {
                if (mAdapterKindSelect != null) {
                    // saves the area and reloads the four home lists with it
                    SelectAreaListener(mView, this).onClick(it)
                }
            }
        }

        // view_temp is the dimmed area around the panel. Tapping it closes the panel without
        // confirming.
        mView.findViewById<View>(R.id.view_temp).setOnClickListener {
            mView.findViewById<LinearLayout>(R.id.select_layout).visibility = View.GONE
        }

        // An empty listener makes the panel clickable, so taps inside it are consumed and do not
        // reach view_temp behind it.
        mView.findViewById<LinearLayout>(R.id.select_layout).setOnClickListener {

        }
        mView.findViewById<ImageButton>(R.id.rl_img_btn).setOnClickListener {
            if (!mContext.isFastClick()) {
                // Sends a sign-in request only while isSignIn is 0. Once it is 1, taps do nothing.
                if (isSignIn == 0) {
                    requestQiandao(mView.findViewById<ImageButton>(R.id.rl_img_btn))
                }
            }
        }
        mView.findViewById<LinearLayout>(R.id.tongzhi_layout).setOnClickListener {
            if (!mContext.isFastClick()) {
                SysNotifyListActivity.newInstance(mContext, 0, "系统消息", R.drawable.xxzx_xitongxiaoxi)
            }
        }
        initNotifyTextSwitcher()
        mContext.initSrlMaterialHeader(mView.findViewById<SmartRefreshLayout>(R.id.srl))
        mContext.initCoordinatorRecycler(mView.findViewById<SmartRefreshLayout>(R.id.srl), mView.findViewById<AppBarLayout>(R.id.appBarLayout), true, false)
        // A pull runs the full first-page reload. Loading more goes to requestData(false), which
        // only finishes the load-more state.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener {
            requestData(false)
        }

        mView.findViewById<LinearLayout>(R.id.chushou_layout).setOnClickListener {
            if (!mContext.isFastClick()) {
                ChushouListActivity.newInstance(mContext, 4, "我的出售")
            }
        }
        mView.findViewById<LinearLayout>(R.id.chuzu_layout).setOnClickListener {
            if (!mContext.isFastClick()) {
                ChushouListActivity.newInstance(mContext, 3, "我的出租")
            }
        }
        mView.findViewById<LinearLayout>(R.id.qiugou_layout).setOnClickListener {
            if (!mContext.isFastClick()) {
                ChushouListActivity.newInstance(mContext, 1, "我的求购")
            }
        }
        mView.findViewById<LinearLayout>(R.id.qiuzu_layout).setOnClickListener {
            if (!mContext.isFastClick()) {
                ChushouListActivity.newInstance(mContext, 2, "我的求租")
            }
        }
        mView.findViewById<FrameLayout>(R.id.fangdaijisuanqi).setOnClickListener {
            if (!mContext.isFastClick()) {
                FangdaijsActivity.newInstance(mContext)
            }
        }

        mView.findViewById<ImageView>(R.id.mendianfangyuan).setOnClickListener {
            if (!mContext.isFastClick()) {
                MendianFangyListActivity.newInstance(mContext)
            }
        }
    }

    /**
     * Builds the four child list pages. mList is cleared first, so repeated calls do not stack
     * duplicate fragments.
     */
    private fun initViewpager() {
        mList.clear()
        val titles = ArrayList<String>()
        titles.add("出售")
        titles.add("出租")
        titles.add("求购")
        titles.add("求租")
        // The numbers given to the child fragments are passed through unchanged. The first two
        // pages use MainListChusFragment and the last two use MainListQiugouFragment.
        val chushouFragment = MainListChusFragment.newInstance(34, true)
        mList.add(chushouFragment)
        val chuzuFragment = MainListChusFragment.newInstance(33, true)
        mList.add(chuzuFragment)
        val qiugouFragment = MainListQiugouFragment.newInstance(31, true)
        mList.add(qiugouFragment)
        val qiuzuFragment = MainListQiugouFragment.newInstance(32, true)
        mList.add(qiuzuFragment)
        // Setting the limit to the page count (4) keeps every child page attached while the user
        // swipes between them.
        mView.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(childFragmentManager, mList, titles)
        mView.findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
        // The tab row starts INVISIBLE. The layout listener below makes it visible.
        mView.findViewById<XTabLayout>(R.id.tab_layout).visibility = View.INVISIBLE
        mView.findViewById<XTabLayout>(R.id.tab_layout).setupWithViewPager(mView.findViewById<ViewPager>(R.id.viewpager))
        mView.findViewById<XTabLayout>(R.id.tab_layout).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                LogUtil.show(this@MainFragment.javaClass.name + "====addOnLayoutChangeListener====left:" + left + "==oldLeft:" + oldLeft + "=right:" + right + "===oldRight:" + oldRight + "==", "tablayout")
                // The tab row stays INVISIBLE until a pass lays it out past 60 px. Once shown, it
                // is never hidden here again.
                if (right > 60) {
                    mView.findViewById<XTabLayout>(R.id.tab_layout).visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Order matters: the local query runs first, then the first-page load, then a silent prefetch
     * of the area list. The children in mList get a refresh here only if initViewpager has already
     * filled it.
     */
    private fun initData() {
        queryDB()
        requestData(true)
        requestKindList()
    }

    override fun dealData() {
        // Skips building the pages when the fragment is detached or the host activity is finishing
        // or destroyed.
        if (activity == null || mContext.isFinishing || mContext.isDestroyed) {
            return
        }
        initViewpager()
    }

    override fun getData() {
        Thread.sleep(300)
    }

    override fun retry() {
        super.retry()
        requestData(true)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MainListChusFragment.RefreshData) {
        if (isInitRoot()) {
            mView.findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true)
        }
    }

    /**
     * When isFirst is true, it resets paging to page 1 and re-requests user info, every child
     * list, notices and banners. The child fragments load their own rows.
     */
    private fun requestData(isFirst: Boolean) {
        if (isFirst) {
            requestUserInfo()
            setPageNum(
                1
            )
            mList.forEach {
                it.requestSearchData(true)
            }
            requestNotifyList()
            requestBanner()
        }

        // Both refresh states finish at once, on either path. The spinner does not wait for the
        // requests started above.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
    }

    /**
     * 初始化通知公告
     */
    private fun initNotifyTextSwitcher() {
        // Both switcher views come from this factory. Each is a LayoutNotifyMain, so
        // setCurrentView and setViewText can fill them.
        mView.run {
            findViewById<LayoutNotifySwitch>(R.id.gonggao_switch).setOutAnimation(mContext, R.anim.gonggao_bottom_out)
            findViewById<LayoutNotifySwitch>(R.id.gonggao_switch).setInAnimation(mContext, R.anim.gonggao_bottom_in)
            findViewById<LayoutNotifySwitch>(R.id.gonggao_switch).setFactory(object : ViewSwitcher.ViewFactory {
                override fun makeView(): LayoutNotifyMain {
                    val layoutNotifyMain = LayoutNotifyMain(mContext)
                    return layoutNotifyMain
                }

            })
            return@run
        }

    }


    private fun requestBanner() {
        this.let {
            // Replaces the banner list only when the response has data. A null data field leaves
            // the current carousel as it is.
            mContext.addSub().add(HttpClient.create().bannerList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<List<KindInfoBean>>(mContext, this) {
                        override fun next(t: BaseResponse<List<KindInfoBean>>) {
                            t.data?.run {
                                mListPhoto.clear()
                                mListPhoto.addAll(this)
                                initViewTop(mListPhoto)
                            }
                        }

                    }))
        }
    }

    /**
     * 获取公告列表
     */
    private fun requestNotifyList() {
        // Logged-out users get an empty list, which hides the notice row and stops its timer.
        if (!mContext.isLoginOnly()) {
            initGonggaoData(arrayListOf())
        } else {
            mContext.addSub().add(HttpClient.create().notifyList(0, 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<BasePageInfoBean<NotifyListInfoBean>>(mContext, this) {
                        override fun next(t: BaseResponse<BasePageInfoBean<NotifyListInfoBean>>) {
                            t.data?.run {
                                // Only the list from this response is used, as the full set of
                                // notices to rotate.
                                initGonggaoData(list)
                            }
                        }

                    }))
        }
    }

    /**
     * An empty list clears the cached notices, cancels the timer and hides the row. A non-empty
     * list restarts the rotation from index 0.
     */
    private fun initGonggaoData(dataList: List<NotifyListInfoBean>) {
        if (dataList.isEmpty()) {
            mListGonggao.clear()
            timerGonggao.cancel()
            mView.findViewById<LinearLayout>(R.id.tongzhi_layout).visibility = View.GONE
        } else {
            mView.findViewById<LinearLayout>(R.id.tongzhi_layout).visibility = View.VISIBLE

            mListGonggao.clear()
            mListGonggao.addAll(dataList)
            indexGonggao = 0
            timerGonggao.cancel()
            // A fresh Timer is needed because the old one was cancelled the line before.
            timerGonggao = Timer()
            val timerTask = object : TimerTask() {

                override fun run() {
                    // The timer thread may not touch views, so it only posts message 0 to the
                    // main-looper handler.
                    handlerGonggao.sendEmptyMessage(0)
                }
            }
            // First tick after 3000 ms, then every 3000 ms. With three notices, item 0 shows at
            // once, item 1 at 3 s, item 2 at 6 s, and item 0 again at 9 s.
            timerGonggao.schedule(timerTask, 3000, 3000)
            if (mListGonggao.size > 0) {
                // Shows the first notice at once instead of waiting for the first tick, then
                // advances the index. With a single notice the index stays 0 and the same text
                // repeats.
                val info = mListGonggao[indexGonggao]
                 mView.findViewById<LayoutNotifySwitch>(R.id.gonggao_switch).setCurrentView(info.getContent(), info.getContent())
                indexGonggao++
                if (indexGonggao >= mListGonggao.size) {
                    indexGonggao = 0
                }
            }

        }
    }


    /**
     * Turns timer ticks into view updates on the main thread. Holding the fragment through a
     * WeakReference lets it be collected while messages are still queued.
     */
    private class GonggaoHandler(mainFragment: MainFragment) : Handler(Looper.getMainLooper()) {

        private val weakReference: WeakReference<MainFragment>?

        init {
            weakReference = WeakReference(mainFragment)
        }

        override fun handleMessage(msg: Message?) {
            val mFragment = weakReference?.get()
            mFragment?.let {
                msg?.apply {
                    // Reacts only to message 0, and only while notices are cached. This shows the
                    // current notice with setViewText, then advances the index and wraps it.
                    if (this.what == 0 && it.mListGonggao.size > 0) {
                        val info = it.mListGonggao[it.indexGonggao]
                        it.mView.findViewById<LayoutNotifySwitch>(R.id.gonggao_switch).setViewText(info.getContent(), info.getContent())
                        it.indexGonggao++
                        if (it.indexGonggao >= it.mListGonggao.size) {
                            it.indexGonggao = 0
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the banner auto-slide only after the root is set up. Before that,
        // viewPageSlideUtil is still null.
        if (isInitRoot()) {
            removeAndPostRunnable()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the auto-slide, then closes the area panel if it is open. The return value of
        // onBackPressed is ignored here.
        removeRunnable()
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        removeAllCallbackOnDestroy()
        // Stops notice ticks and drops any queued handler messages, so no update reaches the views
        // after destroy.
        timerGonggao.cancel()
        handlerGonggao.removeCallbacksAndMessages(null)
    }

    private fun removeAllCallback() {
        viewPageSlideUtil?.removeAllCallback()
    }

    private fun removeAllCallbackOnDestroy() {
        viewPageSlideUtil?.removeAllCallBackOnMainOnDestroy()
    }

    private fun removeRunnable() {
        viewPageSlideUtil?.removeRunnable()
    }

    private fun removeAndPostRunnable() {
        viewPageSlideUtil?.removeAndPostRunnable()
    }

    /**
     * 初始化顶部轮播图
     */
    private fun initViewTop(mListBanner: ArrayList<KindInfoBean>): ViewPageSlideUtil {
        // Stops the previous slider's callbacks before a new one takes over the same banner
        // ViewPager.
        removeAllCallback()
        val w = App.getDisplayW()
        val h = (w / 2.2f).toInt()
        mView.findViewById<FrameLayout>(R.id.viewpager_layout_main_top).viewSetLayoutParamsWh(w, h)
        // Pads the list in place for looping. For example, [A,B,C] becomes [C,A,B,C] and then
        // [C,A,B,C,A]. A single banner is not padded.
        if (mListBanner.size > 1) {
            mListBanner.add(0, mListBanner[mListBanner.size - 1])
            mListBanner.add(mListBanner.size, mListBanner[1])
        }
        // The slider builds each page through BannerAddViewListener, which reads the padded list
        // by position.
        val slideUtil = ViewPageSlideUtil(mContext, mView.findViewById<ViewPager>(R.id.viewpager_main_top), mListBanner, BannerAddViewListener(this, mListBanner, w, h), mView.findViewById<LinearLayout>(R.id.point_layout_main_top))
        slideUtil.run {
            mView.findViewById<ViewPager>(R.id.viewpager_main_top).adapter = SlideViewPagerAdapter()
            setPoint()
        }
        // Kept so the lifecycle methods can pause, resume and clear this slider.
        viewPageSlideUtil = slideUtil
        return slideUtil
    }

    /**
     * 选择区域
     */
    private fun showChoose() {
        AppUtil.hideInput(mContext)
        // OptionData is created once and kept. getAreaList runs on each open to fill its area
        // lists.
        if (mOptionData == null) {
            mOptionData = OptionData()
        }
        mOptionData?.run {
            this.getAreaList(mContext)
            // Opens the picker at the last saved positions, with the first two area lists and null
            // for the third.
            AppUtil.initCityPickView(mContext, option1, option2, option3
                    , areaList1, areaList2, null,
                    object : OptionsPickerView.OnOptionsSelectListener {
                        override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, options4: Int, v: View?) {
                            //返回的分别是三个级别的选中位置
                            mOptionData?.run {
                                // The label shows only the second-level name. The ids of all three
                                // levels and the three positions are kept in fields.
                                val city = areaList2[options1][options2].name
                                val text = areaList1[options1].name + areaList2[options1][options2].name + areaList3[options1][options2][options3].name
                                option1Id = areaList1[options1].id
                                option2Id = areaList2[options1][options2].id
                                option3Id = areaList3[options1][options2][options3].id
                                mView.findViewById<TypeFaceTextView>(R.id.location_text).text = city
                                option1 = options1
                                option2 = options2
                                option3 = options3
                            }
                        }
                    }).show()
        }
    }

    /**
     * 请求区域列表
     */
    internal fun requestKindList(textView: TextView? = null) {
        AppUtil.hideInput(mContext)
        // The area list is fetched only while mListKindSelect is empty. KindListSubscriber refills
        // it, so later opens reuse the cached entries.
        if (mListKindSelect.isEmpty()) {
            mContext.addSub().add(HttpClient.create().areaListMain()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(KindListSubscriber(this@MainFragment, textView, mContext, mContext)))
        } else {
            // Reopening resets each isSelect flag to its committed isConfirmSelect value. Taps
            // that were never confirmed are dropped.
            mListKindSelect.forEach {
                it.isSelect = it.isConfirmSelect
                it.getItems().forEach {
                    it.isSelect = it.isConfirmSelect
                }
            }
            // Builds the outer adapter the first time the cache is used. After that it only
            // redraws, because the adapter already holds mListKindSelect.
            if (mAdapterKindSelect == null) {
                mAdapterKindSelect = initMoreRecyclerAdapter(mContext, mView.findViewById<RecyclerView>(R.id.recycler_view_quyu), mListKindSelect, true)
            } else {
                mAdapterKindSelect?.notifyDataSetChanged()
            }
            textView?.let {
                changeKind(it)
            }
        }
    }

    /**
     * Only makes the area panel visible. The list inside is filled by the caller beforehand.
     */
    internal fun changeKind(textView: TextView) {
        mView.findViewById<LinearLayout>(R.id.select_layout).visibility = View.VISIBLE
    }

    private fun requestUserInfo() {
        // Runs only for a logged-in user. A success copies the server's sign-in flag into
        // isSignIn.
        if (mContext.isLoginOnly()) {
            mContext.addSub().add(HttpClient.create().userInfo(mContext.getUserID())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<PersonInfoBean>(mContext, this) {
                        override fun next(t: BaseResponse<PersonInfoBean>) {
                            t.data?.apply {
                                isSignIn = getIsSignIn()
                            }
                        }

                        override fun error(errorInfo: String?) {
                            super.error(errorInfo)
                        }
                    }))
        }
    }

    /**
     * 签到
     */
    internal fun requestQiandao(qiandao_text: View) {
        // Disables the button before the request goes out, so a second tap cannot send another.
        // QiandaoSubscriber enables it again only on error.
        qiandao_text.isEnabled = false
        mContext.addSub()
                .add(HttpClient.create().qiandao()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(QiandaoSubscriber(this@MainFragment, qiandao_text, mContext, this)))
    }

    /**
     * Returns false when the call closed the open area panel. It returns true when the root is not
     * set up or the panel was already hidden.
     */
    fun onBackPressed(): Boolean {
        if (!isInitRoot()) {
            return true
        } else {
            if (mView.findViewById<LinearLayout>(R.id.select_layout).visibility == View.VISIBLE) {
                mView.findViewById<LinearLayout>(R.id.select_layout).visibility = View.GONE
                return false
            } else {
                return true
            }
        }
    }


    /**
     * 更多多选
     */
    internal fun getSelectDataQuyu(mAdapter: BaseRecyclerAdapter<KindInfoBean>?): ArrayList<KindInfoBean> {
        // Commits the pending picks. Each top-level and second-level entry gets isConfirmSelect
        // equal to isSelect, and each selected one is collected, with a top-level entry added
        // before its own children. A null adapter yields an empty list.
        val mList = ArrayList<KindInfoBean>()
        mAdapter?.run {
            this.list.forEach { kindInfoBean ->
                if (kindInfoBean.isSelect()) {
                    kindInfoBean.setConfirmSelect(true)
                    mList.add(kindInfoBean)
                } else {
                    kindInfoBean.setConfirmSelect(false)
                }
                kindInfoBean.getItems().forEach { item ->
                    if (item.isSelect()) {
                        item.setConfirmSelect(true)
                        mList.add(item)
                    } else {
                        item.setConfirmSelect(false)
                    }
                }
            }
            // When nothing is selected, the first top-level entry is confirmed and returned. The
            // result is therefore never empty while the adapter has entries.
            if (mList.isEmpty() && this.list.isNotEmpty()) {
                this.list[0].setConfirmSelect(true)
                mList.add(this.list[0])
            }

        }
        return mList
    }

    /**
     * 最外层
     */
    internal fun initMoreRecyclerAdapter(baseActivity: BaseActivity, mRecyclerView: RecyclerView, listOutput: ArrayList<KindInfoBean>, isSingle: Boolean = true): BaseRecyclerAdapter<KindInfoBean> {
        // Each name cell is a quarter of the screen width, for example 1080 / 4 = 270 px.
        val itemWidth = App.getDisplayW() / 4
        // Declared lateinit before it is assigned, so the click lambda inside the adapter can
        // refer to the adapter itself.
        lateinit var mAdapter: BaseRecyclerAdapter<KindInfoBean>
        mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.item_pick_view_more2, listOutput) {
            override fun initView(holder: BaseRecyclerAdapter.BaseViewHolder, position: Int, info: KindInfoBean) {
                holder.itemView.run {
                    val nameText = findViewById<TextView>(R.id.name_text)
                    nameText.layoutParams.width = itemWidth
                    nameText.text = info.getName()
                    nameText.isSelected = info.isSelect()
                    nameText.setOnClickListener {
                        if (!baseActivity.isFastClick()) {
                            // Tapping a top-level name clears every flag at both levels, then
                            // selects only this entry. Top-level choice is therefore exclusive.
                            listOutput.forEach { kindInfoBean ->
                                kindInfoBean.setSelect(false)
                                kindInfoBean.getItems().forEach { item ->
                                    item.setSelect(false)
                                }
                            }
                            info.setSelect(true)
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                    // Each bound row gets its own 4-column grid for its sub-items. The outer
                    // adapter goes to the grid's click listener so the outer list can redraw.
                    initMoreItemRecyclerAdapter(baseActivity, findViewById<RecyclerView>(R.id.recycler_view), info.getItems(), 4, listOutput, mAdapter)
                }
            }
        }
        val layoutManager = LinearLayoutManager(baseActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // Setting changeDuration to 0 removes the change animation, so notifyDataSetChanged
        // redraws the selection at once.
        mRecyclerView.itemAnimator?.changeDuration = 0
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * 最内层多选
     */
    internal fun initMoreItemRecyclerAdapter(baseActivity: BaseActivity, mRecyclerView: RecyclerView, listOutput: ArrayList<KindInfoBean>, spanCount: Int, listIndex: ArrayList<KindInfoBean>, mOutAdapter: BaseRecyclerAdapter<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        // Nested scrolling is off, so the inner grid sizes inside its row and scrolling is left to
        // the outer list.
        mRecyclerView.isNestedScrollingEnabled = false
        val mInAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.item_pick_view_more_item, listOutput) {
            override fun initView(holder: BaseRecyclerAdapter.BaseViewHolder, position: Int, info: KindInfoBean) {
                holder.itemView.findViewById<TextView>(R.id.name_text).run {
                    text = info.getName()
                    // Reads the flag through listOutput by position. This is the same list the
                    // adapter was built with.
                    isSelected = listOutput[position].isSelect()
                }
            }
        }
        // listIndex is the outer top-level list, so a tap on a sub-item can change the top-level
        // flags.
        mInAdapter.setOnItemClickListener(MoreItemClickListener(listOutput, listIndex, mInAdapter, mOutAdapter))
        val layoutManager = GridLayoutManager(baseActivity, spanCount)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        mRecyclerView.itemAnimator?.changeDuration = 0
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = mInAdapter
        return mInAdapter
    }


    companion object {
        /**
         * Stores type in the arguments, so onCreate can read it back when the fragment is
         * recreated.
         */
        fun newInstance(type: Int = 0): MainFragment {
            val fragment = MainFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private class BannerAddViewListener(val mainFragment: MainFragment, val mListBanner: ArrayList<KindInfoBean>, val w: Int, val h: Int) : ViewPageSlideUtil.AddViewListener {
        /**
         * Builds one page of the padded banner list. FIT_XY stretches the image to exactly w by h.
         */
        override fun addView(position: Int): View {
            val info = mListBanner[position]
            val imageView = ImageView(mainFragment.mContext)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            GlideUtil.getInstance().loadImage(mainFragment.mContext, info.getImage(),
                    imageView)
            imageView.setOnClickListener {
                if (!mainFragment.mContext.isFastClick()) {
                    // A tap opens the banner's parameter through IntentUtil. A banner with a null
                    // parameter does nothing.
                    info.getParam()?.apply {
                        IntentUtil.toUriPage(mainFragment.mContext, this, false)
                    }
                }
            }
            imageView.layoutParams = ViewGroup.LayoutParams(w, h)
            return imageView
        }
    }

    private class QiandaoSubscriber(val mainFragment: MainFragment, val qiandao_text: View, val activity: BaseActivity, val view: BaseView) : HttpObserver<QiandaoBean>(activity, view) {

        /**
         * On success it records the sign-in and keeps the button disabled, so the fragment treats
         * the user as signed in from then on.
         */
        override fun next(t: BaseResponse<QiandaoBean>) {
            mainFragment.isSignIn = 1
            qiandao_text.isEnabled = false
        }

        override fun error(errorInfo: String?) {
            super.error(errorInfo)
            qiandao_text.isEnabled = true
        }
    }

    private class KindListSubscriber(val mainFragment: MainFragment, val textView: TextView?, val activity: BaseActivity, val view: BaseView) : HttpObserver<List<KindInfoBean>>(activity, view) {
        override fun next(t: BaseResponse<List<KindInfoBean>>) {
            // Drops the result if the host activity is finishing or destroyed, since the code
            // below looks up views through it.
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            t.data?.run {
                val mList = this
                // Clears both flags on every entry at both levels, then selects and confirms the
                // first top-level entry as the default.
                mList.forEach {
                    it.setSelect(false)
                    it.setConfirmSelect(false)
                    it.getItems().forEach {
                        it.setSelect(false)
                        it.setConfirmSelect(false)
                    }
                }
                if (mList.isNotEmpty()) {
                    mList[0].setSelect(true)
                    mList[0].setConfirmSelect(true)
                }
                // Replaces the cache in place. A null data field leaves it empty, so the next
                // requestKindList fetches again.
                mainFragment.mListKindSelect.clear()
                mainFragment.mListKindSelect.addAll(mList)
                mainFragment.mAdapterKindSelect = mainFragment.initMoreRecyclerAdapter(activity, activity.findViewById<RecyclerView>(R.id.recycler_view_quyu), mainFragment.mListKindSelect, true)
                textView?.let { mainFragment.changeKind(textView) }
            }

        }
    }

    /**
     * Handles taps on a sub-item grid. listOutput is that grid's items, mAdapter redraws the grid,
     * listIndex is the top-level list and mOutAdapter redraws it.
     */
    private class MoreItemClickListener(val listOutput: ArrayList<KindInfoBean>, val listIndex: ArrayList<KindInfoBean>, var mAdapter: BaseRecyclerAdapter<KindInfoBean>?, val mOutAdapter: BaseRecyclerAdapter<KindInfoBean>) : BaseRecyclerAdapter.OnItemClickListener {
        override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            mAdapter?.run {
                // An item with a null parent id changes nothing. Only the outer redraw at the end
                // still happens.
                listOutput[position].getParentId()?.apply {
                    // When the parent id is "0", the item is selected and confirmed, its own
                    // sub-items are cleared, and top-level entries at other indexes are cleared.
                    if (this == "0") {
                        mAdapter!!.list[position].setSelect(true)
                        mAdapter!!.list[position].setConfirmSelect(true)
                        mAdapter!!.notifyDataSetChanged()
                        listOutput[position].getItems().forEach {
                            it.setSelect(false)
                            it.setConfirmSelect(false)
                        }
                        listIndex.forEachIndexed { index, kindInfoBean ->
                            if (index != position) {
                                kindInfoBean.setSelect(false)
                                kindInfoBean.setConfirmSelect(false)
                            }
                        }
                    } else {
                        var num: Int
                        // Any other item toggles its isSelect flag. num counts how many items in
                        // this grid remain selected after the toggle.
                        listOutput[position].isSelect.run {
                            listOutput[position].isSelect = !this
                            num = listOutput.count { it.isSelect }
                            mAdapter!!.notifyItemChanged(position)
                        }
                        // Any sub-item tap turns off top-level entry 0. If the toggle left num at
                        // 0, entry 0 is selected and confirmed again as the fallback. For example,
                        // untapping the only selected item gives num 0 and brings entry 0 back.
                        listIndex[0].setSelect(false)
                        listIndex[0].setConfirmSelect(false)
                        if (num == 0) {
                            listIndex[0].isSelect = true
                            listIndex[0].setConfirmSelect(true)
                        }
                    }

                }
            }

            // Always redraws the outer list, so every row rebinds its grid with the new flags.
            mOutAdapter.notifyDataSetChanged()
        }

    }

}
