/*
 * Shows a store's listings in four view-pager tabs ("出售", "出租", "求购", "求租"), filtered by a
 * three-entry bar for store, publisher and publish time. onCreate reads the intent extras, builds
 * the filter-bar grid and the store grid, fills the bar, and requests the store list. The tabs and
 * their fragments are created only after that request succeeds. At that point the store list, the
 * bar list and the bar adapter go to the LayoutSelectMendian panel. Choices from the panel or the
 * store grid come back through select(), which copies mendianId, faburenId, beginTime and endTime
 * into all four fragments and asks each to search again.
 */
package homeapp.hzy.app.module.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.xtablayout.XTabLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.FangyuanTabFragment
import homeapp.hzy.app.module.fragment.MainListQiugouFragment
import homeapp.hzy.app.widget.LayoutSelectMendian

import rx.android.schedulers.AndroidSchedulers

/**
 * The four fragment fields are lateinit and assigned only in initViewpager, so select() and the
 * "管理" handler must not run before the store-list request has succeeded.
 */
class MendianFangyListActivity : AppBaseActivity() {
    private var isShareFy = false
    /**
     * Index of the tab to open first; passed to ViewPager.setCurrentItem, which clamps values
     * outside 0..3.
     */
    private var position = 0
    /**
     * Zero means the store list is requested for the logged-in user's ID instead.
     */
    private var userId = 0
    private var title = ""
    private var mAdapter: FragmentAdapter? = null

    /**
     * Fragments in tab order; the "管理" click handler matches the current page index against
     * positions in this list.
     */
    private val mList = ArrayList<BaseFragment>()
    internal lateinit var mFragmentChus: FangyuanTabFragment//出售房源
    internal lateinit var mFragmentChuz: FangyuanTabFragment//出租房源
    internal lateinit var mFragmentQiugou: MainListQiugouFragment//求购
    internal lateinit var mFragmentQiuzu: MainListQiugouFragment//求租
    /**
     * "-1" is the id given to the "全部门店" entry; the store-list response replaces it with the first
     * joined store, if there is one.
     */
    internal var mendianId = "-1"
    private var faburenId = "-1"
    private var shijianId = "-1"

    /**
     * These three values are matched against KindInfoBean.type in select() and in the filter-bar
     * click handler.
     */
    private var TYPE_QUYU = 0
    private val TYPE_HUXING = 2
    private val TYPE_ZUJIN = 3
    /**
     * Empty strings for both times mean no time filter, and the bar label falls back to "发布时间".
     */
    private var beginTime = ""
    private var endTime = ""

    //门店发布人
    internal val mListKind = ArrayList<KindInfoBean>()
    /**
     * Holds the store choices, with the synthetic "全部门店" entry (id "-1") always inserted at index
     * 0.
     */
    internal val mListMendian = ArrayList<KindInfoBean>()


    internal lateinit var mAdapterMendian: BaseRecyclerAdapter<KindInfoBean>
    internal lateinit var mAdapterKind: BaseRecyclerAdapter<KindInfoBean>

    override fun getLayoutId(): Int {
        return R.layout.activity_tab_viewpager_mendianxx
    }

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    /**
     * Each extra defaults to the field's current value, so missing extras leave position 0, userId
     * 0 and isShareFy false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = intent.getIntExtra("position", position)
        userId = intent.getIntExtra("userId", userId)
        isShareFy = intent.getBooleanExtra("isShareFy", isShareFy)
        title = intent.getStringExtra("title")
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The order matters: both adapters must exist before initListData calls
     * mAdapterKind.notifyDataSetChanged. initData then starts the request that builds the tabs.
     */
    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, findViewById(R.id.header_layout))
        mAdapterKind = initMainRecyclerAdapter(mContext, findViewById(R.id.recycler_view_fenlei), mListKind)
        mAdapterMendian = initMainRecyclerAdapter(mContext, findViewById(R.id.recycler_view_mendian), mListMendian, 4)
        initListData()
        initData()
    }


    private fun initData() {
        showLoading()
        requestLeixingList()

    }

    /**
     * A retry repeats the same store-list request; a successful retry rebuilds the tab fragments
     * from scratch.
     */
    override fun retry() {
        showLoading()
        requestLeixingList()
    }


    fun setBianjiVisibility(visibility: Int) {
    }


    /**
     * Applies a filter choice of the given type to every fragment, relabels the matching bar entry
     * and makes all four tabs search again. For example, picking "全部门店" sets mendianId to "-1",
     * resets faburenId to "-1" and shows the bar label as "门店". For the time type, categoryId and
     * categoryName carry the begin and end time instead of an id and a name.
     */
    internal fun select(type: Int, categoryId: String, categoryName: String, isConfirm: Boolean) {
        when (type) {
            TYPE_QUYU -> {
                mendianId = categoryId
                mFragmentChus.mendianId = mendianId
                mFragmentChuz.mendianId = mendianId
                mFragmentQiugou.mendianId = mendianId
                mFragmentQiuzu.mendianId = mendianId
                // Any store change also clears the publisher filter back to "-1" in this activity
                // and in all four fragments.
                this.faburenId = "-1"
                mFragmentChus.faburenId = this.faburenId
                mFragmentChuz.faburenId = this.faburenId
                mFragmentQiugou.faburenId = this.faburenId
                mFragmentQiuzu.faburenId = this.faburenId
                for (item in mListKind) {
                    if (item.type == type) {
                        item.name = categoryName
                        if (item.name == "全部门店") {
                            item.name = "门店"
                        }
                    }
                }
                mAdapterKind.notifyDataSetChanged()
                // Every fragment reloads with the new filters, not only the visible tab.
                mList.forEach { it.requestSearchData(true) }
            }
            TYPE_HUXING -> {
                this.faburenId = categoryId
                mFragmentChus.faburenId = this.faburenId
                mFragmentChuz.faburenId = this.faburenId
                mFragmentQiugou.faburenId = this.faburenId
                mFragmentQiuzu.faburenId = this.faburenId
                for (item in mListKind) {
                    if (item.type == type) {
                        item.name = categoryName
                        // Choosing "所有人" resets the bar label to its default "发布人".
                        if (item.name == "所有人") {
                            item.name = "发布人"
                        }
                    }
                }
                mAdapterKind.notifyDataSetChanged()
                mList.forEach { it.requestSearchData(true) }
            }

            TYPE_ZUJIN -> {
                beginTime = categoryId
                endTime = categoryName
                mFragmentChus.beginTime = beginTime
                mFragmentChuz.beginTime = beginTime
                mFragmentQiugou.beginTime = beginTime
                mFragmentQiuzu.beginTime = beginTime
                mFragmentChus.endTime = endTime
                mFragmentChuz.endTime = endTime
                mFragmentQiugou.endTime = endTime
                mFragmentQiuzu.endTime = endTime
                for (item in mListKind) {
                    if (item.type == type) {
                        // The label joins the two times with "至". If begin is empty and end is
                        // "X", the label reads "至X"; only when both are empty does it revert to
                        // "发布时间".
                        item.name = beginTime + "至" + endTime
                        if (beginTime.isEmpty() && endTime.isEmpty()) {
                            item.name = "发布时间"
                        }
                    }
                }
                mAdapterKind.notifyDataSetChanged()
                mList.forEach { it.requestSearchData(true) }
            }
        }
        // The store grid is redrawn for every type, so its selection marks follow any changes the
        // panel made to mListMendian.
        mAdapterMendian.notifyDataSetChanged()
    }

    /**
     * Called from the store-list response. It rebuilds mList in the same order as titles, so the
     * tab labels line up with the fragments.
     */
    internal fun initViewpager() {
        mList.clear()
        val titles = ArrayList<String>()
        titles.add("出售")
        titles.add("出租")
        titles.add("求购")
        titles.add("求租")
        //标题栏设置
        findViewById<TypeFaceTextView>(R.id.biaoti_text).text = title
        //更多
        findViewById<ImageButton>(R.id.more_img).setImageResource(R.drawable.fx_sousuo)
        // Shows or hides the filter bar. Hiding it also closes the selection panel, so no panel
        // stays open without its bar.
        findViewById<ImageButton>(R.id.more_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isFastClick()) {
                    return
                }
                if (findViewById<RecyclerView>(R.id.recycler_view_fenlei).visibility != View.VISIBLE) {
                    findViewById<RecyclerView>(R.id.recycler_view_fenlei).visibility = View.VISIBLE
                } else {
                    findViewById<RecyclerView>(R.id.recycler_view_fenlei).visibility = View.GONE
                    hideKindLayout()
                }
            }

        })
        //发表
        findViewById<TypeFaceTextView>(R.id.fabiao_text).text = "管理"
        // Passes the "管理" label to the current tab's fragment. Any page index that is not one of
        // the first three fragments falls through to the "求租" fragment.
        findViewById<TypeFaceTextView>(R.id.fabiao_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val pos = findViewById<ViewPager>(R.id.viewpager).currentItem
                if (pos == mList.indexOf(mFragmentChus)) {
                    mFragmentChus.changeTextStatus(findViewById(R.id.fabiao_text))
                } else if (pos == mList.indexOf(mFragmentChuz)) {
                    mFragmentChuz.changeTextStatus(findViewById(R.id.fabiao_text))
                } else if (pos == mList.indexOf(mFragmentQiugou)) {
                    mFragmentQiugou.changeTextStatus(findViewById(R.id.fabiao_text))
                } else {
                    mFragmentQiuzu.changeTextStatus(findViewById(R.id.fabiao_text))
                }
            }
        })
        // Each fragment gets the current store and publisher filters before it is added, so its
        // first load already uses them.
        mFragmentChus = FangyuanTabFragment.newInstance(4, 1)
        mFragmentChus.mendianId = mendianId
        mFragmentChus.faburenId = faburenId
        //出售
        mList.add(mFragmentChus)

        mFragmentChuz = FangyuanTabFragment.newInstance(3, 1)
        mFragmentChuz.mendianId = mendianId
        mFragmentChuz.faburenId = faburenId
        //出租
        mList.add(mFragmentChuz)
        mFragmentQiugou = MainListQiugouFragment.newInstance(21)
        mFragmentQiugou.mendianId = mendianId
        mFragmentQiugou.faburenId = faburenId
        mList.add(mFragmentQiugou)

        mFragmentQiuzu = MainListQiugouFragment.newInstance(22)
        mFragmentQiuzu.mendianId = mendianId
        mFragmentQiuzu.faburenId = faburenId
        mList.add(mFragmentQiuzu)
        // Keeps all four pages alive off screen, so their fragments stay around to receive the
        // filter updates from select().
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(this.supportFragmentManager, mList, titles)
        findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
        findViewById<ViewPager>(R.id.viewpager).setCurrentItem(position, false)
        findViewById<XTabLayout>(R.id.tab_layout).setupWithViewPager(findViewById(R.id.viewpager))
        // The tabs stay hidden until a layout pass lays them out past 60 px.
        // After that they are shown.
        findViewById<XTabLayout>(R.id.tab_layout).visibility = View.INVISIBLE
        findViewById<XTabLayout>(R.id.tab_layout).addOnLayoutChangeListener(View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            LogUtil.show(
                this@MendianFangyListActivity.javaClass.name + "===addOnLayoutChangeListener===="
                        + "left:" + left + "==oldLeft:" + oldLeft + "=" + "right:" + right + "===oldRight:" + oldRight + "==", "tablayout"
            )
            if (right > 60) {
                findViewById<XTabLayout>(R.id.tab_layout).visibility = View.VISIBLE
            }
        })
        findViewById<FrameLayout>(R.id.tab_layout_parent).visibility = View.VISIBLE

    }

    /*
       标题栏分类数据
   */
    private fun initListData() {
        // Builds one bar entry per label, pairing types[i] with typeId[i] by index; the two arrays
        // must stay the same length and order.
        mListKind.clear()
        val types = arrayOf("门店", "发布人", "发布时间")
        val typeId = arrayOf(TYPE_QUYU, TYPE_HUXING, TYPE_ZUJIN)
        for (i in 0 until types.size) {
            val bean = KindInfoBean()
            bean.name = types[i]
            bean.type = typeId[i]
            mListKind.add(bean)
        }
        mAdapterKind.notifyDataSetChanged()
    }


    /**
     * Builds the three-column filter bar. Clicking the selected entry unselects it and closes the
     * panel. Clicking any other entry makes it the only selected one and opens the panel in that
     * entry's mode. The time mode is prefilled with the current beginTime and endTime.
     */
    private fun initMainRecyclerAdapter(mContext: BaseActivity, recyclerView: RecyclerView, list: java.util.ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        val mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.item_select_view, list) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder1: RecyclerView.ViewHolder, position: Int) {
                if (holder1 is MainViewHolder) {
                    val item = list[position]
                    val holder = holder1
                    holder.itemView.findViewById<TypeFaceTextView>(R.id.select_text_item).text = item.name
                    holder.itemView.findViewById<TypeFaceTextView>(R.id.select_text_item).isSelected = item.isSelect
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Fast repeated taps are ignored, so the panel does not open and close in quick
                // succession.
                if (isFastClick()) {
                    return
                }


                val item = list[position]
                if (item.isSelect) {
                    item.isSelect = false
                    hideKindLayout()
                    mAdapter.notifyDataSetChanged()

                } else {
                    list.forEach {
                        it.isSelect = false
                    }
                    item.isSelect = true
                    mAdapter.notifyDataSetChanged()
                    findViewById<LayoutSelectMendian>(R.id.layout_select).showSelectLayout()
                    when (item.type) {
                        TYPE_QUYU -> {
                            findViewById<LayoutSelectMendian>(R.id.layout_select).showQuyuSelect()
                        }
                        TYPE_HUXING -> {
                            findViewById<LayoutSelectMendian>(R.id.layout_select).showHuXingSelect()
                        }
                        TYPE_ZUJIN -> {
                            findViewById<LayoutSelectMendian>(R.id.layout_select).showZujinSelect(beginTime, endTime)
                        }
                    }
                }
            }

        })


        val ms = GridLayoutManager(mContext, 3)
        ms.orientation = LinearLayoutManager.VERTICAL
        // The double-bang throws if the RecyclerView has no item animator.
        val itemAnimator = recyclerView.itemAnimator!!
        itemAnimator.changeDuration = 0 //解决闪烁问题
        recyclerView.layoutManager = ms
        recyclerView.adapter = mAdapter
        return mAdapter
    }


    private fun hideKindLayout() {
        findViewById<LayoutSelectMendian>(R.id.layout_select).hideSelectLayout()

    }

    /**
     * While the selection panel is visible, Back only closes it; a second Back leaves the screen.
     */
    override fun onBackPressed() {
        if (findViewById<LayoutSelectMendian>(R.id.layout_select).layoutSelect.visibility == View.VISIBLE) {
            hideKindLayout()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * finish() is intercepted the same way: any call made while the panel is visible closes the
     * panel and the activity stays open.
     */
    override fun finish() {
        if (findViewById<LayoutSelectMendian>(R.id.layout_select).layoutSelect.visibility == View.VISIBLE) {
            hideKindLayout()
        } else {
            super.finish()
        }
    }

    /*
     分类列表
    */
    private fun requestLeixingList() {
        // On success this shows the content, reveals the search button and fills mListMendian. It
        // then picks the starting store, builds the tabs and wires the panel. If the response data
        // is null, none of this setup after showing the content runs.
        AppUtil.hideInput(mContext)
        val subscribe = HttpClient.create().kindListMendian(if (userId == 0) mContext.userID else userId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<List<KindInfoBean>>(mContext, mContext as BaseView) {
                    override fun next(t: BaseResponse<List<KindInfoBean>>) {
                        showContentView()
                        findViewById<ImageButton>(R.id.more_img).visibility=View.VISIBLE
                        val data = t.data
                        if (data != null) {
                            mListMendian.clear()
                            mListMendian.addAll(data)
                            val bean = KindInfoBean()
                            bean.id = "-1"
                            bean.name = "全部门店"
                            mListMendian.add(0, bean)
                            // Selects only the first entry whose isAlreadyJoin is nonzero. For
                            // [全部门店, A(0), B(1), C(1)], B is marked and mendianId becomes B's id.
                            for (i in 0 until mListMendian.size) {
                                val it = mListMendian[i]
                                if(it.isAlreadyJoin!=0)
                                {
                                    //默认选中第一个已加入的门店
                                    mendianId=it.id
                                    it.isSelect = true
                                    it.isConfirmSelect=true
                                    break
                                }
                            }
                            // If no joined store was found and mendianId is still "-1", the "全部门店"
                            // entry at index 0 is marked as the selection instead.
                            if (mendianId == "-1" && mListMendian.isNotEmpty()) {
                                mListMendian[0].isSelect = true
                                mListMendian[0].isConfirmSelect = true
                            }
                            mAdapterMendian.notifyDataSetChanged()
                            // Runs after mendianId is settled, so the new fragments start with the
                            // chosen store.
                            initViewpager()
                            // The panel's choices are forwarded to this activity's select(), which
                            // updates the fragments and labels.
                            findViewById<LayoutSelectMendian>(R.id.layout_select).initData(mContext, mListKind, mAdapterKind, object : LayoutSelectMendian.LayoutSelectListener {
                                override fun select(type: Int, categoryId: String, categoryName: String, isConfirm: Boolean) {
                                    this@MendianFangyListActivity.select(type, categoryId, categoryName, isConfirm)
                                }

                            }, mListMendian)
                        }
                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                    }

                })
        // Adds the subscription to mContext.addSub().
        mContext.addSub().add(subscribe)
    }

    /**
     * Builds the store grid with spanCount columns (four here). A label shows as selected only
     * when both isSelect and isConfirmSelect are true. Tapping an unselected store clears both
     * flags on every entry, sets them on the tapped one and applies it through select(TYPE_QUYU,
     * …). Tapping the already selected store does nothing.
     */
    private fun initMainRecyclerAdapter(mContext: BaseActivity, recyclerView: RecyclerView, list: java.util.ArrayList<KindInfoBean>, spanCount: Int): BaseRecyclerAdapter<KindInfoBean> {
        val mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.item_pick_view_more_item, list) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder1: RecyclerView.ViewHolder, position: Int) {
                if (holder1 is MainViewHolder) {
                    val item = list[position]
                    val holder = holder1
                    holder.itemView.findViewById<TypeFaceTextView>(R.id.select_more_item_text).text = item.name
                    holder.itemView.findViewById<TypeFaceTextView>(R.id.select_more_item_text).isSelected = item.isSelect&&item.isConfirmSelect

                }
            }

        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val item = list[position]
                if (!item.isSelect) {
                    list.forEach {
                        it.isSelect = false
                        it.isConfirmSelect = false
                    }
                    item.isSelect = true
                    item.isConfirmSelect = true

                    mAdapter.notifyDataSetChanged()
                    this@MendianFangyListActivity.select(TYPE_QUYU,item.id, item.name, true)

                }
            }

        })


        val ms = GridLayoutManager(mContext, spanCount)
        ms.orientation = LinearLayoutManager.VERTICAL
        val itemAnimator = recyclerView.itemAnimator!!
        itemAnimator.changeDuration = 0 //解决闪烁问题
        recyclerView.layoutManager = ms
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    companion object {
        /**
         * Starts the activity with these extras only when mContext.isNoLoginToLogin() returns
         * true; otherwise nothing is launched.
         */
        fun newInstance(mContext: BaseActivity, title: String = "门店信息", position: Int = 0,
                        isShareFy: Boolean = false, userId: Int = 0) {
            if (mContext.isNoLoginToLogin()) {
                mContext.startActivity(Intent(mContext, MendianFangyListActivity::class.java).putExtra("position", position)
                        .putExtra("title", title).putExtra("isShareFy", isShareFy).putExtra("userId", userId))
            }
        }
    }

}
