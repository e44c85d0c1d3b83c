/*
 * Builds the personal-center screen: a header with the logged-in user's avatar, name and
 * certification or shop labels, above two four-column grids of menu entries that open other
 * screens. onCreateView, setUserVisibleHint and dealData each may call initRootLayout and then
 * initData, which fetches user info through requestData. requestData either resets the header to
 * its logged-out state or calls HttpClient userInfo and passes the result to initViewData.
 * initViewData keeps the PersonInfoBean in info, writes flags to shared preferences and fills the
 * header. The consult and hotline grid entries read that stored info, so they do nothing until a
 * fetch has succeeded.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.bean.QiandaoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setCircleImageUrl
import cn.beldarix.baseframe.util.setCompanyId
import cn.beldarix.baseframe.util.setIsAdmin
import cn.beldarix.baseframe.util.setRenzhengStatus
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.util.viewSetLayoutParamsMarginLinear
import cn.beldarix.baseframe.widget.CircleImageView
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.ChuShouMineListActivity
import homeapp.hzy.app.module.activity.CollectListActivity
import homeapp.hzy.app.module.activity.HuishouzhanListActivity
import homeapp.hzy.app.module.activity.RenzhengListActivity
import homeapp.hzy.app.module.activity.SettingActivity
import homeapp.hzy.app.module.activity.ShujuListActivity
import homeapp.hzy.app.module.activity.UpdateUserInfoActivity
import homeapp.hzy.app.module.activity.XinshouyindaoActivity
import homeapp.hzy.app.module.activity.YijianFankuiActivity
import homeapp.hzy.app.module.chat.ChatActivity
import homeapp.hzy.app.module.dialog.KefuDialogFragment
import homeapp.hzy.app.module.dialog.SignDialogFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

/**
 * 个人中心
 */
class MineFragment : BaseFragment() {

    /**
     * Type code for the rent-out entry. Each grid item carries one of these codes in typeBase, and
     * the click listener matches it with a first-match if chain, so every code must stay distinct.
     */
    var TYPE_CHUZU = 0
    /**
     * Last PersonInfoBean from a successful userInfo call. It stays null until then, and the
     * online-consult and hotline handlers skip their action while it is null.
     */
    var info: PersonInfoBean? = null
    /**
     * Copied from info in initViewData, and set to 1 by requestQiandao after a successful sign-in.
     */
    var isSignIn : Int = 0

    companion object {
        /**
         * Puts type into the arguments under "type", where onCreate reads it back. Bundle.getInt
         * gives 0 when the key is absent.
         */
        fun newInstance(type: Int = 0): MineFragment {
            val fragment = MineFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The refresh layout srl serves as the area the base class uses for its empty state.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById<SmartRefreshLayout>(R.id.srl)
    }


    private var mAdapter: BaseRecyclerAdapter<BaseDataBean>? = null
    private var mAdapterFabu: BaseRecyclerAdapter<BaseDataBean>? = null
    private var type = 0
    val TYPE_CHUSHOU = 1
    val TYPE_QIUZU = 2
    val TYPE_QIUGOU = 3
    val TYPE_WODESHUJU = 4
    val TYPE_WODERENZHENG = 5
    val TYPE_HUISHOUZHAN = 6
    val TYPE_WODESHOUCANG = 7
    val TYPE_XINSHOUYINDAO = 8
    val TYPE_ZAIXIANZIXUN = 9
    val TYPE_KEFURENXIAN = 10
    val TYPE_YIJIANFANKUI = 11

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Acts only once the root is built and pull-to-refresh is enabled. fling(0) stops any running
     * fling so smoothScrollTo can bring the page to the top. The header drag rate is set to 1 just
     * around autoRefresh(0) and restored to 2.5 afterwards, so this refresh uses a different rate
     * from manual pulls.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (isInitRoot()) {
            if (mView.findViewById<SmartRefreshLayout>(R.id.srl).isEnableRefresh) {
                mView.findViewById<NestedScrollView>(R.id.nest_scroll_view).fling(0)
                mView.findViewById<NestedScrollView>(R.id.nest_scroll_view).smoothScrollTo(0, 0)
                mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
                mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
                mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each UpdateEvent. It refetches only when the root
     * is built, because requestData looks up views in mView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoActivity.UpdateEvent) {
        if (isInitRoot()) {
            requestData(true)
        }
    }

    /**
     * Lazy loading for paged hosts: the first time the fragment becomes visible after its view
     * exists, it builds the root and loads data.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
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
        // Both branches do the same thing. The root is built here only when the fragment is
        // already user-visible; otherwise setUserVisibleHint or dealData builds it later.
        if (isHasPrentFragment() && isUserVisible()) {
            initRootLayout()
            initData()
        } else if (!isHasPrentFragment() && isUserVisible()) {
            initRootLayout()
            initData()
        }
        return mView
    }

    /**
     * Entries of the service grid, shown in list order. The adapter holds this same ArrayList, and
     * initListData clears it first so a repeated initView does not duplicate entries.
     */
    private val mList = ArrayList<BaseDataBean>()
    private fun initListData() {
        mList.clear()
        mList.add(BaseDataBean().apply {
            imgResourceBase = R.drawable.wd_huishouzhan
            titleBase = "回收站"
            typeBase = TYPE_HUISHOUZHAN
        })
        mList.add(BaseDataBean().apply {
            imgResourceBase = R.drawable.wd_wodeshoucang
            titleBase = "我的收藏"
            typeBase = TYPE_WODESHOUCANG
        })
        mList.add(BaseDataBean().apply {
            imgResourceBase = R.drawable.wd_zaixianzixun
            titleBase = "在线咨询"
            typeBase = TYPE_ZAIXIANZIXUN
        })
        mList.add(BaseDataBean().apply {
            imgResourceBase = R.drawable.wd_kefurenxian
            titleBase = "客服热线"
            typeBase = TYPE_KEFURENXIAN
        })
        mList.add(BaseDataBean().apply {
            imgResourceBase = R.drawable.wd_yijianfankui
            titleBase = "意见反馈"
            typeBase = TYPE_YIJIANFANKUI
        })
    }


    /**
     * Entries of the publish grid (sell, rent out, wanted-to-buy, wanted-to-rent). It is refilled
     * from scratch on each initView, like mList.
     */
    private val mListFabu = ArrayList<BaseDataBean>()
    private fun initListFabuData() {
        mListFabu.clear()
        mListFabu.add(BaseDataBean().apply {
            imgResourceBase = R.drawable.wd_chushou
            titleBase = "出售"
            typeBase = TYPE_CHUSHOU
        })
        mListFabu.add(BaseDataBean().apply {
            imgResourceBase = R.drawable.wd_chuzu
            titleBase = "出租"
            typeBase = TYPE_CHUZU
        })
        mListFabu.add(BaseDataBean().apply {
            imgResourceBase = R.drawable.wd_qiugou
            titleBase = "求购"
            typeBase = TYPE_QIUGOU
        })
        mListFabu.add(BaseDataBean().apply {
            imgResourceBase = R.drawable.wd_qiuzu
            titleBase = "求租"
            typeBase = TYPE_QIUZU
        })
    }

    /**
     * Offsets the header by the status bar height via viewSetLayoutParamsMarginLinear. Both lists
     * are filled before their adapters are built, because each adapter binds the same list object.
     */
    override fun initView(mView: View) {
        viewSetLayoutParamsMarginLinear(
            mView.findViewById(R.id.header_layout),
            0,
            StringUtil.getStatusHeight(mContext),
            0,
            0
        )
        initListData()
        initListFabuData()
        mAdapter = initMainRecyclerAdapter(
            mContext,
            mView.findViewById(R.id.recycler_view_list),
            mList
        )
        mAdapterFabu = initMainRecyclerAdapter(
            mContext,
            mView.findViewById(R.id.recycler_view_list_fabu),
            mListFabu
        )
        mContext.initSrlMaterialHeader(mView.findViewById(R.id.srl))
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }

        mView.findViewById<ImageButton>(R.id.setting_img_btn).setOnClickListener {
            SettingActivity.newInstance(mContext)
        }

        // Rapid repeat taps are ignored. The profile editor opens only when isNoLoginToLogin
        // returns true.
        mView.findViewById<LinearLayout>(R.id.login_info_layout).setOnClickListener {
            //点击登陆
            if (!mContext.isFastClick()) {
                if (mContext.isNoLoginToLogin()) {
                    UpdateUserInfoActivity.newInstance(mContext)
                }
            }
        }
    }

    private fun initData() {
        requestData(true)
    }

    /**
     * Before the root is built, queryDB runs instead. After that, each resume calls dealLoginInfo,
     * so the header falls back to the logged-out state if the user logged out elsewhere.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            queryDB()
        } else {
            dealLoginInfo()
        }
    }

    /**
     * Blocks the calling thread for 300 ms.
     */
    override fun getData() {
        Thread.sleep(300)
    }

    /**
     * Builds the root and loads data only if it has not been done yet and the host activity exists
     * and is neither finishing nor destroyed, since the views need a live context.
     */
    override fun dealData() {
        if (!isInitRoot() && activity != null && !mContext.isFinishing && !mContext.isDestroyed) {
            initRootLayout()
            initData()
        }
    }


    /**
     * Does nothing while logged in. Otherwise it shows the default avatar and the "登录/注册" label,
     * clears the label's drawables and hides the certification row and tip.
     */
    private fun dealLoginInfo() {
        if (!mContext.isLoginOnly()) {
            mView.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(R.drawable.morentouxiang)
            mView.findViewById<TypeFaceTextView>(R.id.login_text)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            mView.findViewById<TypeFaceTextView>(R.id.login_text).text = "登录/注册"
            mView.findViewById<LinearLayout>(R.id.renzheng_layout).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.renzheng_tip).visibility = View.GONE
        }
    }

    /**
     * Stores info and isSignIn first, then writes isAuthentication, isAdmin and companyId to
     * shared preferences, then sets the context's avatar URL and name, using "" for null. The
     * label falls back to app_name + "用户" only for a null nickname, not an empty one. Example:
     * company "A" and shopName null makes renzheng_layout visible, renzheng_text visible with "A",
     * and mendian_text gone.
     */
    private fun initViewData(info: PersonInfoBean) {
        this.info = info
        isSignIn = info.isSignIn
        setRenzhengStatus(
            sharedPreferences(
                mContext
            ), info.isAuthentication
        )
        setIsAdmin(sharedPreferences(mContext), info.isAdmin)
        setCompanyId(sharedPreferences(mContext), info.companyId)
        mContext.userUrl = info.headIcon?:""
        mContext.userName = info.nickname?:""
        if (info.headIcon.isNullOrEmpty()) {
            mView.findViewById<CircleImageView>(R.id.header_icon_img).setBackgroundResource(R.drawable.morentouxiang)
        } else {
            mView.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(info.headIcon)
        }
        if (info.vipStatus != 0) {
            mView.findViewById<TypeFaceTextView>(R.id.login_text)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            mView.findViewById<TypeFaceTextView>(R.id.login_text)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        mView.findViewById<TypeFaceTextView>(R.id.login_text).text =
            info.nickname ?: (getString(R.string.app_name) + "用户")
        mView.findViewById<LinearLayout>(R.id.renzheng_layout).visibility =
            if (info.company.isNullOrEmpty() && info.shopName.isNullOrEmpty()) View.GONE else View.VISIBLE
        mView.findViewById<TypeFaceTextView>(R.id.renzheng_text).visibility =
            if (info.company.isNullOrEmpty()) View.GONE else View.VISIBLE
        mView.findViewById<TypeFaceTextView>(R.id.mendian_text).visibility =
            if (info.shopName.isNullOrEmpty()) View.GONE else View.VISIBLE
        mView.findViewById<TypeFaceTextView>(R.id.renzheng_text).text =
            info.company ?: ""
        mView.findViewById<TypeFaceTextView>(R.id.mendian_text).text =
            info.shopName ?: ""
    }


    /**
     * isFirst resets pageNum to 1. When logged out, no request is sent; the header is reset and
     * both refresh indicators are finished so a pull does not hang. When logged in,
     * userInfo(userID) is observed on the main thread and the subscription is added to
     * mContext.addSub().
     */
    private fun requestData(isFirst: Boolean) {
        if (isFirst) {
            this.pageNum = 1
        }

        if (!mContext.isLoginOnly()) {
            this.dealLoginInfo()
            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        } else {
            mContext.addSub().add(
                HttpClient.create().userInfo(mContext.userID)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<PersonInfoBean>(mContext, this@MineFragment) {
                        // The indicators finish before the data is applied. A response with null
                        // data leaves the header as it was.
                        override fun next(t: BaseResponse<PersonInfoBean>) {
                            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
                            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                            t.data?.let {
                                initViewData(it)
                            }
                        }

                        // Shows the error text in the name label, hides the certification row, and
                        // finishes both indicators with false to mark a failed refresh.
                        override fun error(errorInfo: String?) {
                            super.error(errorInfo)
                            mView.findViewById<TypeFaceTextView>(R.id.login_text)
                                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            mView.findViewById<TypeFaceTextView>(R.id.login_text).text =
                                errorInfo
                            mView.findViewById<LinearLayout>(R.id.renzheng_layout).visibility =
                                View.GONE
                            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
                            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
                        }
                    })
            )
        }
    }


    /**
     * Shared setup for both grids. Nested scrolling is turned off so the surrounding
     * NestedScrollView scrolls the whole page. The adapter binds and the click handler reads the
     * same list, so positions line up.
     */
    private fun initMainRecyclerAdapter(
        baseActivity: BaseActivity,
        recyclerView: HeaderRecyclerView,
        list: ArrayList<BaseDataBean>
    ): BaseRecyclerAdapter<BaseDataBean> {
        recyclerView.isNestedScrollingEnabled = false
        val mAdapter = object : BaseRecyclerAdapter<BaseDataBean>(R.layout.item_mine_order, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val v = holder.itemView
                    val info = list[position]
                    v.findViewById<ImageView>(R.id.order_img)
                        .setBackgroundResource(info.imgResourceBase)
                    v.findViewById<TypeFaceTextView>(R.id.order_text).text = info.titleBase
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (!baseActivity.isFastClick()) {
                    val info: BaseDataBean = list[position]

                    // Each publish entry opens ChuShouMineListActivity with its own code and
                    // title: rent-out 3, sell 4, wanted-to-rent 2, wanted-to-buy 1. All branches
                    // except the beginner guide and the hotline need isNoLoginToLogin to return
                    // true first.
                    if (info.typeBase == TYPE_CHUZU) {
                        //出租
                        if (baseActivity.isNoLoginToLogin()) {
                            ChuShouMineListActivity.newInstance(mContext, 3, "出租")
                        }
                    } else if (info.typeBase == TYPE_CHUSHOU) {
                        //出售
                        if (baseActivity.isNoLoginToLogin()) {
                            ChuShouMineListActivity.newInstance(mContext, 4, "出售")
                        }
                    } else if (info.typeBase == TYPE_QIUZU) {
                        //求租
                        if (baseActivity.isNoLoginToLogin()) {
                            ChuShouMineListActivity.newInstance(mContext, 2, "求租")
                        }
                    } else if (info.typeBase == TYPE_QIUGOU) {
                        //求购
                        if (baseActivity.isNoLoginToLogin()) {
                            ChuShouMineListActivity.newInstance(mContext, 1, "求购")
                        }
                    } else if (info.typeBase == TYPE_WODESHUJU) {
                        //我的数据
                        if (baseActivity.isNoLoginToLogin()) {
                            ShujuListActivity.newInstance(mContext, mContext.userID)
                        }
                    } else if (info.typeBase == TYPE_WODERENZHENG) {
                        //我的认证
                        if (baseActivity.isNoLoginToLogin()) {
                            RenzhengListActivity.newInstance(mContext, 1)
                        }
                    } else if (info.typeBase == TYPE_HUISHOUZHAN) {
                        //回收站
                        if (baseActivity.isNoLoginToLogin()) {
                            HuishouzhanListActivity.newInstance(mContext)
                        }
                    } else if (info.typeBase == TYPE_WODESHOUCANG) {
                        //我的收藏
                        if (baseActivity.isNoLoginToLogin()) {
                            CollectListActivity.newInstance(mContext)
                        }
                    } else if (info.typeBase == TYPE_XINSHOUYINDAO) {
                        //新手引导
                        XinshouyindaoActivity.newInstance(mContext)
                    } else if (info.typeBase == TYPE_ZAIXIANZIXUN) {
                        //在线咨询
                        if (baseActivity.isNoLoginToLogin()) {
                            // Opens a chat with the consult contact's nickname and its userId as a
                            // string, taken from the last fetched info.
                            this@MineFragment.info?.let {
                                ChatActivity.newInstance(
                                    mContext,
                                    it.onlineConsult.nickname,
                                    it.onlineConsult.userId.toString()
                                )
                            }
                        }
                    } else if (info.typeBase == TYPE_KEFURENXIAN) {
                        //客服热线
                        KefuDialogFragment.newInstance().apply {
                            // Confirming the dialog calls mobileTwo of the consult contact.
                            // Nothing is called when info is still null.
                            setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                                override fun onConfirmClick() {
                                    this@MineFragment.info?.let {
                                        StringUtil.callPhoneToActivity(
                                            this@MineFragment.mContext, it.onlineConsult.mobileTwo
                                        )
                                    }
                                }
                            })
                            // The dialog is shown in childFragmentManager and tagged with its
                            // class name.
                            show(this@MineFragment.childFragmentManager, KefuDialogFragment::class.java.name)
                        }
                    } else if (info.typeBase == TYPE_YIJIANFANKUI) {
                        //意见反馈
                        if (baseActivity.isNoLoginToLogin()) {
                            YijianFankuiActivity.newInstance(mContext)
                        }
                    }
                }
            }
        })
        // Four columns: the five service entries fill two rows (4 + 1), and the four publish
        // entries fill one row. A change duration of 0 turns off item-change animation.
        val manager = GridLayoutManager(baseActivity, 4)
        manager.orientation = GridLayoutManager.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }


    /**
     * Disables the view for the length of the request, which blocks repeat taps. Both next and
     * error enable it again.
     */
    private fun requestQiandao(qiandaoText: View) {
        qiandaoText.isEnabled=false
        mContext.addSub().add(
            HttpClient.create()
                .qiandao()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<QiandaoBean>(mContext, this@MineFragment) {
                    override fun next(t: BaseResponse<QiandaoBean>) {
                        qiandaoText.isEnabled=true
                        // With data, the user is marked signed in, the view is shown selected, and
                        // a dialog shows the streak, e.g. signInNum 5 gives "已连续签到5天". With null
                        // data, only the re-enable happens.
                        t.data?.let {
                            isSignIn=1
                            qiandaoText.isSelected = (isSignIn != 0)
                            SignDialogFragment
                                .newInstance("已连续签到${it.signInNum}天")
                                .show(childFragmentManager, SignDialogFragment::class.java.name)
                        }
                    }

                    override fun error(errorInfo: String?) {
                        qiandaoText.isEnabled=true
                        super.error(errorInfo)
                    }
                })
        )
    }

}
