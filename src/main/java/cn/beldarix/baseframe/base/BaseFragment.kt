/*
 * Base fragment that builds its page in two stages. onCreate takes the host activity as a
 * BaseActivity, and onCreateView returns an empty FrameLayout and registers the fragment on
 * EventBus. Later, initRootLayout inflates the subclass layout into that frame, wraps it in an
 * EmptyLayout for loading, empty and error pages, and prepares the loading popup. initRootLayout
 * needs mContext and mView, so it must run after both earlier steps; it finishes by setting
 * isInitRoot, which gates visibility checks and onResume. queryDB runs getData off the main thread
 * and then dealData on it.
 */
package cn.beldarix.baseframe.base

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow

import cn.beldarix.baseframe.R
import cn.beldarix.baseframe.basebean.BusEvent
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.widget.FootNoDataLayout

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * Fragment基类
 */
abstract class BaseFragment : Fragment(), BaseView {
    /**
     * 当前页码
     */
    @get:JvmName("pageNumRef") @set:JvmName("pageNumSet")
    var pageNum = 1
    /**
     * 是否为最后一页
     */
    @get:JvmName("lastPageRef") @set:JvmName("lastPageSet")
    var isLastPage = true
    /**
     * activity
     */
    @get:JvmName("mContextRef")
    lateinit var mContext: BaseActivity
    /**
     * fragment 的根布局
     */
    @get:JvmName("mViewRef")
    lateinit var mView: FrameLayout
    /**
     * 状态页面显示隐藏
     */
    var mEmptyLayout: EmptyLayout? = null
    /**
     * 底部显示布局
     */
    @get:JvmName("mViewBottomRef")
    var mViewBottom: View? = null
    /**
     * 判断根视图是否已创建
     */
    @get:JvmName("initViewRef")
    var isInitView = false 
    /**
     * 判断是否加载
     */
    @get:JvmName("initRootRef")
    var isInitRoot = false
    /**
     * Backing text for the search keyword; setKeyWord stores null as an empty string.
     */
    private var keywordSearch = ""

    // Java-style accessors the app calls (getMContext(), isInitRoot(), setPageNum(1)...)
    fun getMContext(): BaseActivity = mContext
    fun getMView(): FrameLayout = mView
    fun getMViewBottom(): View? = mViewBottom
    fun isInitView(): Boolean = isInitView
    fun isInitRoot(): Boolean = isInitRoot
    fun getPageNum(): Int = pageNum
    fun setPageNum(num: Int) { pageNum = num }
    fun isLastPage(): Boolean = isLastPage
    fun setLastPage(last: Boolean) { isLastPage = last }
    /**
     * Reads through the open function, so a subclass override of isUserVisible() also changes this
     * property.
     */
    val isUserVisible: Boolean @JvmName("isUserVisibleRef") get() = isUserVisible()
    val isHasPrentFragment: Boolean @JvmName("hasPrentFragmentRef") get() = isHasPrentFragment()
    /**
     * Routed through the open getKeyWord and setKeyWord, so subclass overrides apply to both
     * property access and direct calls.
     */
    var keyWord: String
        @JvmName("keyWordRef") get() = getKeyWord()
        @JvmName("keyWordSet") set(value) = setKeyWord(value)
    /**
     * popuwindow对象
     */
    internal val mPopWindow = PopupWindow()
    /**
     * showLoading sets this to true, and hideLoading and onDestroy clear it; the posted show
     * checks it, so a hide that arrives before the post runs cancels the show.
     */
    private var loadingRequested = false

    override fun httpMessage(message: String) {
        super.httpMessage(message)
    }
    //初始化
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! throws if the fragment is not attached, and the cast fails if the host is not
        // a BaseActivity; every later step depends on mContext.
        mContext = activity!! as BaseActivity
    }
    //使用viewpager时，打印可见状态
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtil.show("====setUserVisibleHint===" + isVisibleToUser + "===========" + this.javaClass.name + "====isInitView===" + isInitView + "===isHasPrentFragment==" + isHasPrentFragment(),"setUserVisibleHint")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtil.show(this.javaClass.simpleName + "=========fragment----------------onCreateView")
        LogUtil.show("onCreateView=========" + this.javaClass.name + "======isHasPrentFragment==" + isHasPrentFragment() + "===isUserVisible==" + isUserVisible(),"setUserVisibleHint")
        //视图可能被重建，避免重复注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // A fresh empty frame on each view creation; subclass content only appears after
        // initRootLayout adds it.
        mView = FrameLayout(mContext)
        isInitView = true
        return mView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: BusEvent) {
    }

    open fun loginSuccess() {

    }
    //判断当前画面是否可见
    open fun isUserVisible(): Boolean {
        var visible = false
        // Returns false until initRootLayout has run. With a parent, both hints must be true: a
        // parent hint of false and a child hint of true gives false.
        if (isInitRoot) {
            if (parentFragment != null) {//有父Fragment时
                visible = parentFragment!!.userVisibleHint && this.userVisibleHint
            } else {
                visible = this.userVisibleHint
            }
        }
        return visible
    }
    //是否有父Fragment
    open fun isHasPrentFragment(): Boolean {
        return parentFragment != null
    }
    //加载数据
    open fun loadData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        loadingRequested = false
        if (mPopWindow.isShowing) mPopWindow.dismiss()
        // Pairs with the register in onCreateView; the isRegistered check there covers views
        // recreated without onDestroy.
        EventBus.getDefault().unregister(this)
    }

    //请求搜索数据
    open fun requestSearchData(isFirst: Boolean) {

    }

    //点击底部刷新
    open fun clickBottomRefresh() {

    }

    //设置关键字
    open fun setKeyWord(keyword: String?) {
        keywordSearch = keyword ?: ""
    }

    //得到关键字
    open fun getKeyWord(): String = keywordSearch

    //初始化根布局
    fun initRootLayout() {
        // Inflated with a null parent, so the layout_ attributes on the layout's root element are
        // not applied.
        val view = LayoutInflater.from(mContext).inflate(getLayoutId(), null)
        mView.addView(view)
        // The retry button on the state page calls the open retry(), which shows loading by
        // default.
        mEmptyLayout = EmptyLayout(mContext, getEmptyLayout(), getRelativeWho())
        mEmptyLayout?.setmRetryListener(object : EmptyLayout.onRetryListener{
            override fun retry() {
               this@BaseFragment.retry()
            }
        })
        // The footer view is created here but not added to any layout.
        mViewBottom = FootNoDataLayout(mContext)
        // Subclasses receive the outer frame, not the inflated child, so lookups search the whole
        // tree.
        initView(mView)
        setFootRate()

        createLoading()
        // Set last, so the fragment only counts as ready once the popup is configured.
        isInitRoot = true
    }

    abstract fun getEmptyLayout(): View
    abstract fun getLayoutId(): Int
    abstract fun initView(mView: View)



    override fun onPause() {
        super.onPause()
        if(!isInitRoot){
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil.show(this.javaClass.simpleName + "=========fragment----------------onresume")
        if (isInitRoot) {
            // While the activity's isShare flag is true, returning to this fragment hides the
            // loading popup.
            if (mContext.isShare) {
                setLoading(false)
            }
        }
    }

    /**
     * 设置刷新距离
     */
    private fun setFootRate() {
        try {
            // Only layouts that contain a view with id srl get the footer drag rate of 3; in all
            // others this step does nothing.
            val srl = mView.findViewById<SmartRefreshLayout>(R.id.srl)
            if (srl != null) {
                srl.setFooterMaxDragRate(3f)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * 重新请求数据
     */
    open fun retry() {
        mEmptyLayout?.showLoading()

    }
    //显示加载
    open fun showLoading() {
        mEmptyLayout?.showLoading()
    }
    //显示视图
    fun showContentView() {
        // Switches to content only while loading is showing. With no EmptyLayout the check returns
        // true, but the safe call then does nothing.
        if (loadingIsVisible()) {
            mEmptyLayout?.showContent()
        }
    }
    //显示空数据页面
    fun setNoDataView(noDataText: String,resource:Int = R.drawable.ic_no_data) {

        mEmptyLayout?.showEmpty(resource, noDataText)

    }
    fun setNoDataView(noDataText: String,title:String,resource:Int = R.drawable.ic_no_data) {
        mEmptyLayout?.showEmpty(resource, noDataText,title)

    }
    //相关人员
    open fun getRelativeWho():Int{
        return 1
    }

    override fun setFailView(errorText: String?) {
        mEmptyLayout?.showError(errorText)
    }
    //加载显示是否可见
    override fun loadingIsVisible(): Boolean {
        // With no EmptyLayout, loading counts as visible and content as hidden, while the empty
        // state counts as not shown.
        return if(mEmptyLayout != null){
            (mEmptyLayout!!.isShowLoading())
        }else{
            true
        }
    }
    //内容视图是否隐藏
    fun isHideContent():Boolean{
        return if(mEmptyLayout != null){
            (!mEmptyLayout!!.isShowContent())
        }else{
            true
        }
    }
    //是否显示空数据的状态
    fun isShowEmpty():Boolean{
        return if(mEmptyLayout != null){
            (mEmptyLayout!!.isShowEmpty())
        }else{
            false
        }
    }
    /**
     * 得到用户token
     */
    override fun getToken(): String = cn.beldarix.baseframe.util.getToken(sharedPreferences(mContext))

    /**
     * 显示加载进度
     */
    override fun setLoading(isActive: Boolean, isOutsideTouchable: Boolean, isShowProgress: Boolean, progress: Int) {
        // Only isActive and isOutsideTouchable affect the result here.
        if (isActive) {
            showLoading(isOutsideTouchable)
        } else if (!isActive) {
            hideLoading()
        }
    }

    //显示没有数据
    override fun setNoDataView() {
        mEmptyLayout?.showEmpty()
    }

    /**
     * 创建加载框
     */
    private fun createLoading(layoutId: Int = R.layout.view_loading) {
        // Inflated without a parent; the MATCH_PARENT width and height make the popup cover the
        // window around the centred view.
        val contentView = LayoutInflater.from(mContext).inflate(layoutId, null)
        mPopWindow.contentView = contentView
        mPopWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        mPopWindow.height = ViewGroup.LayoutParams.MATCH_PARENT
        mPopWindow.setBackgroundDrawable(ColorDrawable())
        mPopWindow.animationStyle = android.R.style.Animation_Dialog
        mPopWindow.contentView = contentView
    }
    //显示对话框
    private fun showLoading(isOutsideTouchable: Boolean) {
        loadingRequested = true
        // Handler() uses the calling thread's looper. Posting defers showAtLocation until after
        // the current message, and the flag check skips the show if hideLoading ran in between.
        Handler().post {
            if (!loadingRequested) return@post
            mPopWindow.isOutsideTouchable = isOutsideTouchable
            mPopWindow.showAtLocation(mView, Gravity.CENTER, 0, 0)
        }
    }
    //obervable实现获取数据
    open fun getData(){}
    //obervable返回处理
    open fun dealData(){}
    //Observable获取数据
    fun queryDB(){
         // The subscription is added to the container from mContext.addSub(). getData runs on an
         // io thread, and onNext(true) then calls dealData on the main thread. An exception thrown
         // by getData is only logged, so dealData is not called.
         mContext.addSub().add(Observable.create(Observable.OnSubscribe<Boolean> {
             subscribe->
             getData()
             subscribe.onNext(true)
             subscribe.onCompleted()
         }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<Boolean> {
            override fun call(t: Boolean?) {
                dealData()
            }
        }, Action1<Throwable> { e -> LogUtil.show(e.toString()) }))
    }

    /**
     * 隐藏加载
     */
    fun hideLoading() {
        // Clearing the flag first also cancels a show that is still posted. The popup is not
        // dismissed while the activity is finishing, and any exception from dismiss is printed and
        // swallowed.
        loadingRequested = false
        if (mPopWindow.isShowing) {
            try {
                if (!mContext.isFinishing)
                    mPopWindow.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
