/*
 * Shows one user's profile: a collapsing header with avatar, name, counts and follow and chat
 * actions, above a tabbed pager of three list fragments for the same user. onCreate reads objectId
 * and eventType from the arguments, then onCreateView or setUserVisibleHint builds the root layout
 * and, through initData, the pager and a profile request whose response fills the header. A
 * pull-to-refresh reloads the profile and asks each visible child to reload, while load-more goes
 * to the visible children only. The app bar's scroll offset drives the header background's alpha
 * and the isExpand flag.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setCircleImageUrl
import cn.beldarix.baseframe.util.viewSetLayoutParamsMarginLinear
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.CareFansListActivity
import homeapp.hzy.app.module.activity.YijianFankuiActivity
import homeapp.hzy.app.module.chat.ChatActivity
import homeapp.hzy.app.module.chat.UserMoreTipDialogFragment

import kotlinx.android.synthetic.main.fragment_user_info.view.*

import rx.android.schedulers.AndroidSchedulers

import kotlin.math.abs

class UserInfoFragment : BaseFragment() {
   override fun getEmptyLayout(): View {
      return mView.root_layout
   }

    companion object {
        /**
         * Stores both values under the "objectId" and "eventType" keys, which must match the keys
         * onCreate reads back.
         */
        fun newInstance(objectId: Int, eventType: String): UserInfoFragment {
            val fragment = UserInfoFragment()
            val args = Bundle()
            args.putInt("objectId", objectId)
            args.putString("eventType", eventType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * objectId stays 0 until onCreate copies it from the arguments, so every request and
     * navigation call below depends on that having run.
     */
    private var objectId = 0
    private var eventType = ""
    private lateinit var mAdapter: FragmentAdapter
    private var name = ""
    /**
     * True while the app bar is not fully collapsed; it only flips on a transition, so each change
     * is logged once.
     */
    private var isExpand = true
    /**
     * Child pages in tab order; index i matches page i of the ViewPager and the i-th title in
     * initViewpager.
     */
    private val mList = arrayListOf<BaseFragment>()
    private var isMine = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            objectId = it.getInt("objectId")
            eventType = it.getString("eventType")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_info
    }

    /**
     * The drag rate is lowered to 1 only around the programmatic autoRefresh(0) and then set back
     * to 2.5, so manual pulls keep the larger stretch; nothing happens before the root is set up
     * or while refreshing is disabled.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (isInitRoot()) {
            if (mView.srl.isEnableRefresh) {
                mView.srl.setHeaderMaxDragRate(1f)
                mView.srl.autoRefresh(0)
                mView.srl.setHeaderMaxDragRate(2.5f)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This is the lazy path: when the view exists but the root is not built yet, becoming
        // visible builds it; the isInitRoot check stops a second build.
        if (isInitView() && isVisibleToUser && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onCreateView(
       inflater: LayoutInflater,
       container: ViewGroup?,
       savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Builds the layout and starts loading at once, whatever the visibility hint says.
        initRootLayout()
        initData()
        return mView
    }

    override fun initView(mView: View) {
        with(mView) {
            // isMine is true when the shown profile belongs to the signed-in user ID held by
            // mContext.
            isMine = objectId == mContext.userID
            //将标题栏下移
            val statusHeight = StringUtil.getStatusHeight(mContext)
            // Both offsets include the status bar height so the content sits below it; for example
            // a 72px status bar at density 3 gives a top padding of 144 + 72 = 216px.
            back_text_layout.viewSetLayoutParamsMarginLinear(0, statusHeight, 0, 0)
            layout_person.setPadding(0, StringUtil.dp2px(48f) + statusHeight, 0, 0)
            //设置toolbar高度
            toolbar.viewSetLayoutParamsWh(-1, StringUtil.dp2px(90f) + statusHeight)
            more_white_img.setOnClickListener {
                if (!mContext.isFastClick()) {
                    val mDialog = UserMoreTipDialogFragment.newInstance()
                    // Dismiss type 1 opens the feedback screen for this person with TYPE_PERSON,
                    // type 2 calls requestPingbi with objectId and eventType, and any other type
                    // does nothing.
                    mDialog.mOnDismissListener= object : BaseDialogFragment.OnDismissListener{
                        override fun onDismissClick(type: Int) {
                            when(type){
                                1->YijianFankuiActivity.newInstance(mContext,true,objectId,YijianFankuiActivity.TYPE_PERSON)
                                2->mContext.requestPingbi(objectId,eventType)
                            }
                        }
                    }
                    mDialog.show(
                        childFragmentManager,
                        UserMoreTipDialogFragment::class.java.name
                    )
                }
            }
            appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    LogUtil.show(
                        "=======verticalOffset=====" + verticalOffset + "=======",
                        "offset"
                    )
                    // The alpha fraction is |offset| / totalScrollRange, so it goes from 0 when
                    // expanded to 1 when fully collapsed; an offset of -150 with a range of 300
                    // gives 0.5.
                    header_bg_layout.setBackgroundColor(
                        StringUtil.changeColorAlpha(
                            resources.getColor(
                                R.color.main_color
                            ), (abs(verticalOffset * 1f) / (appBarLayout.totalScrollRange))
                        )
                    )
                    // Fully collapsed means no scroll range is left, for example an offset of -300
                    // with a range of 300.
                    if (appBarLayout.totalScrollRange - abs(verticalOffset) <= 0) {
                        if (isExpand) {
                            isExpand = false
                            LogUtil.show("完全折叠", "expand")
                        }
                    } else if (!isExpand) {
                        isExpand = true
                        LogUtil.show("展开", "expand")
                    }
                }
            })
            mContext.initSrlMaterialHeader(srl)
            mContext.initCoordinatorRecycler(srl, appBarLayout, true, false)
            // A refresh reloads the profile from page 1 and passes the refresh to each child whose
            // isUserVisible is true; hidden tabs keep their data.
            srl.setOnRefreshListener {
                requestData(true)
                mList.forEach { child ->
                    if (child.isUserVisible) {
                        child.requestSearchData(true)
                    }
                }
            }
            // Only the visible children handle load-more, because the profile request has no pages
            // to append.
            srl.setOnLoadmoreListener {
                mList.forEach { child ->
                    if (child.isUserVisible) {
                        child.requestSearchData(false)
                    }
                }
            }
        }
    }

    /**
     * mAdapter is lateinit, so calling this before initViewpager has run throws
     * UninitializedPropertyAccessException.
     */
    fun setPageTitle(position: Int, title: String) {
        mAdapter.setPageTitle(position, title)
    }

    /**
     * 初始化viewpager
     */
    private fun initViewpager() {
        // Clearing first keeps repeated initData calls from piling up duplicate children.
        mList.clear()
        var mTitles = arrayListOf<String>()
        mTitles.apply {
            add("影博")
            add("视频")
            add("相册")
        }
        // Each child gets this user's objectId and the same true flag.
        var fragmentFaxian = FaxianListFragment.newInstance(objectId,true)
        mList.add(fragmentFaxian)
        var fragmentVod = VodListFragment.newInstance(objectId,true)
        mList.add(fragmentVod)
        var fragmentPhoto = PhotoListFragment.newInstance(objectId,true)
        mList.add(fragmentPhoto)
        // A limit equal to the page count (3) keeps all the children alive, so refresh and
        // load-more can reach them without them being recreated.
        mView.viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(
            childFragmentManager,
            mList, mTitles
        )
        mView.viewpager.adapter = mAdapter
        mView.tab_layout.setupWithViewPager(mView.viewpager)
        mView.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Load-more follows the newly selected child: it is disabled once that child reports
            // isLastPage.
            override fun onPageSelected(position: Int) {
                var fragmentSelect = mList[position]
                mView.srl.setEnableLoadmore(!fragmentSelect.isLastPage)
            }

        })
    }

    /**
     * The pager is built before the request, so the children exist before the refresh indicator
     * starts forwarding to them.
     */
    private fun initData() {
        initViewpager()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {

        }
    }

    /**
     * Retrying always reloads the profile as a first-page request.
     */
    override fun retry() {
        super.retry()
        requestData(true)
    }

    /**
     * Runs on every successful response, so the click listeners are bound again each time with the
     * current name and objectId.
     */
    private fun initViewData(info: PersonInfoBean) {
        val rootView = mView
        if (info.headIcon.isNullOrEmpty()) {
            rootView.header_icon_img.setCircleImageUrl(R.drawable.morentouxiang)
        } else {
            rootView.header_icon_img.setCircleImageUrl(info.headIcon)
        }
        if(info.vipStatus!=0){
            rootView.vip_tip_person.visibility=View.VISIBLE
        }else{
            rootView.vip_tip_person.visibility=View.GONE
        }
        // An empty nickname falls back to the app name plus a suffix; the same value is later
        // passed to ChatActivity.
        name = if (info.nickname.isNullOrEmpty()) getString(R.string.app_name) + "用户" else info.nickname
        rootView.name_text.text = name
        // The selected state is true for any nonzero sex value, so the view's selected-state
        // styling follows that field.
        rootView.name_text.isSelected = info.sex != 0
        rootView.renzheng_text.text =
            "房享家认证：${if (info.isAuthentication == 2) "已认证" else "未认证"}"
        rootView.sign_text.text = if (info.sign.isNullOrEmpty()) "说点什么吧~" else info.sign
        rootView.fans_num.text = info.fansNum
        rootView.care_num.text = info.caresNum
        rootView.care_layout.setOnClickListener {
            if (!mContext.isFastClick()) {
                CareFansListActivity.newInstance(mContext, 0, objectId)
            }
        }
        rootView.fans_layout.setOnClickListener {
            if (!mContext.isFastClick()) {
                CareFansListActivity.newInstance(mContext, 1, objectId)
            }
        }
        // The label follows isCare, and requestCare receives this TextView along with objectId and
        // eventType.
        rootView.update_info_text.text = if (info.isCare != 0) "取消关注" else "+关注"
        rootView.bot_layout.visibility = View.VISIBLE
        rootView.update_info_text.setOnClickListener {
            if (!mContext.isFastClick()) {
                mContext.requestCare(objectId, rootView.update_info_text, eventType)
            }
        }
        rootView.chat_text_person.setOnClickListener {
            if (!mContext.isFastClick()) {
                ChatActivity.newInstance(mContext, name, "$objectId")
            }
        }
    }

    /**
     * Nothing is requested unless isLoginOnly() returns true, and then the refresh indicator is
     * not finished either; isFirst only resets the inherited pageNum to 1.
     */
    private fun requestData(isFirst: Boolean) {
        if (mContext.isLoginOnly()) {
            if (isFirst) {
                pageNum = 1
            }
            // The subscription goes into the collection from mContext.addSub(), and results are
            // observed on the Android main thread so the callbacks can touch views.
            mContext.addSub().add(
                HttpClient.create()
                    .userInfo(objectId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<PersonInfoBean>(mContext, this) {
                        // Both the refresh and load-more indicators are finished, because either
                        // gesture can lead here; the header is filled only when data is not null.
                        override fun next(t: BaseResponse<PersonInfoBean>) {
                            showContentView()
                            mView.srl.finishRefresh()
                            mView.srl.finishLoadmore()
                            t.data?.let {
                                initViewData(it)
                            }
                        }

                        // Passing false ends both indicators as failed after the base class has
                        // handled the error text.
                        override fun error(errorInfo: String?) {
                            super.error(errorInfo)
                            mView.srl.finishRefresh(false)
                            mView.srl.finishLoadmore(false)
                        }
                    })
            )
        }
    }
}
