/*
 * A fragment that loads a paged list of video posts from `vodList`, shows them in a refreshable
 * `RecyclerView`, and offers a "manage" mode for selecting and deleting rows. `newInstance` packs
 * the flags into the arguments, `onCreate` reads them, and `onCreateView` (or `setUserVisibleHint`
 * for a late-visible page) builds the views and starts the first request. `requestData` fills
 * `mList`, which is the same list the adapter renders, and `mListId` holds the beans currently
 * selected. Manage mode has no separate flag: the visibility of `delete_layout_parent` is the
 * mode, and every handler reads it or sets it together with the `isShowBianjiBase`/`isSelectBase`
 * fields on each bean.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.expandtextview.ExpandTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration
import cn.beldarix.baseframe.widget.layoutmanage.ScrollLinearLayoutManager
import com.github.florent37.viewanimator.ViewAnimator
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import homeapp.hzy.app.R
import homeapp.hzy.app.module.chat.VideoPlayFragmentActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.widget.LayoutContentNineImg
import homeapp.hzy.app.widget.LayoutLikeComment
import homeapp.hzy.app.widget.LayoutPerson
import rx.android.schedulers.AndroidSchedulers

/**
 * The flags set through `newInstance` choose which list the server returns and whether loading
 * waits for a search.
 */
class VodListFragment : BaseFragment() {

    /**
     * Passed negated to `initSrlRecycler`, passed to each row's `LayoutPerson`, and, when true,
     * selects query type 3 ahead of `isCare`.
     */
    var isFromMine = false
    /**
     * Sent unchanged as the `objectId` argument of `vodList`; 0 when not given.
     */
    private var objectId = 0
    /**
     * When true, `initData` skips the first load, so nothing is fetched until `requestSearchData`
     * is called.
     */
    private var isSearch = false
    //是否是我的关注的列表界面
    private var isCare = false

    companion object {
        /**
         * The values travel in the arguments bundle so they come back when Android recreates the
         * fragment; the keys must match the ones read in `onCreate`.
         */
        fun newInstance(objectId: Int = 0, isFromMine: Boolean = false, isSearch: Boolean = false, isCare: Boolean = false): VodListFragment {
            val fragment = VodListFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putBoolean("isSearch", isSearch)
            bundle.putBoolean("isFromMine", isFromMine)
            bundle.putBoolean("isCare", isCare)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments every flag keeps its default (0 or false).
        arguments?.let {
            objectId = it.getInt("objectId")
            isFromMine = it.getBoolean("isFromMine")
            isSearch = it.getBoolean("isSearch")
            isCare = it.getBoolean("isCare")
        }
    }

    /**
     * The refresh layout is the view handed to the base class as the empty-layout target.
     */
    override fun getEmptyLayout(): View = mView.findViewById<SmartRefreshLayout>(R.id.srl)

    override fun getLayoutId(): Int = R.layout.fragment_recycler_srl

    /**
     * Scrolls to the top and triggers a refresh with no delay; the drag rate is 1 while
     * `autoRefresh` starts and is set back to 2.5 for later manual pulls. Skipped until the root
     * layout exists, because the views are not there yet.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (isInitRoot()) {
            mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * Lazy start for a page that becomes visible after its view exists but before its root layout
     * was built: build it and load once, since `isInitRoot()` is true afterwards.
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

    /**
     * The base call creates `mView`; the root layout and first load follow, and `mView` is
     * returned as the content.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    /**
     * 获取编辑文字状态
     */
    fun returnSubTitle(): String {
        // Before the root is built this gives the non-manage label; afterwards "完成" while the
        // delete bar is shown, else "管理".
        return if (!isInitRoot()) "管理" else {
            if (mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility == View.VISIBLE) "完成" else "管理"
        }
    }

    /**
     * 修改
     */
    fun changeTextStatus(textview: TextView) {
        // The text view is kept in `bianjiText` so `requestDeleteComment` can reset its label
        // after a delete. With an empty list the call changes nothing, so manage mode cannot be
        // entered.
        if (!isInitRoot()) return
        this.bianjiText = textview
        val view = mView
        if (!mList.isEmpty()) {
            if (view.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility == View.VISIBLE) {
                textview.text = "管理"
                view.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
                view.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                view.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                view.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                // The selection is emptied on both entering and leaving, so manage mode always
                // starts with nothing selected.
                mListId.clear()
                for (bean in mList) {
                    bean.isShowBianjiBase = false
                    bean.isSelectBase = false
                }
                mAdapter.notifyDataSetChanged()
            } else {
                textview.text = "完成"
                view.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.VISIBLE
                view.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                view.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                view.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                mListId.clear()
                for (bean in mList) {
                    bean.isShowBianjiBase = true
                }
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Assigned in `initView` from `initMainRecyclerAdapter`; using it before `initView` runs
     * throws.
     */
    lateinit var mAdapter: BaseRecyclerAdapter<DataInfoBean>
    /**
     * The adapter renders this exact list instance, so every change here must be followed by a
     * `notify` call.
     */
    val mList = ArrayList<DataInfoBean>()
    /**
     * Holds the selected beans themselves, not ids; `remove` works by equality on the bean.
     */
    val mListId = ArrayList<DataInfoBean>()
    private var bianjiText: TextView? = null

    override fun initView(mView: View) {
        // The delete button's selected state means "at least one row selected"; only then is the
        // confirm dialog shown, and confirming runs `requestDeleteComment`.
        mView.findViewById<TypeFaceTextView>(R.id.delete_text).setOnClickListener {
            if (mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected)
                AppTipDialogFragment.newInstance("确定删除已选择的数据吗？").apply {
                    setOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                            requestDeleteComment()
                        }
                    })
                }.show(childFragmentManager, AppTipDialogFragment::class.java.name)
            else mContext.showToast("请至少选择一个")
        }
        // The select-all button's selected state means "all rows selected"; tapping toggles
        // between selecting every row (label "清空") and clearing the selection (label "全选").
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).setOnClickListener {
            if (!mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected) {
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "清空"
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = true
                mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true
                // Cleared before the loop so the beans are not added twice when some were already
                // selected.
                mListId.clear()
                for (bean in mList) {
                    bean.isSelectBase = true
                    mListId.add(bean)
                }
                mAdapter.notifyDataSetChanged()
            } else {
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                mListId.clear()
                for (bean in mList) {
                    bean.isSelectBase = false
                }
                mAdapter.notifyDataSetChanged()
            }
        }
        //初始化RecyclerView
        mAdapter = initMainRecyclerAdapter(mContext, mView.findViewById(R.id.recycler_view), mList)
        // Both views are found again by id, so they match the ones handed to the adapter above.
        mContext.initSrlRecycler(mView.findViewById<SmartRefreshLayout>(R.id.srl), mView.findViewById(R.id.recycler_view), !isFromMine)
        // A pull-to-refresh reloads from page 1, and load-more asks for the next page.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener {
            requestData(false)
        }
    }

    //删除评论
    fun requestDeleteComment() {
        // Joins the selected `idBase` values with commas; for example, 5 then 8 gives "5" and then
        // "5,8".
        setLoading(true)
        var ids = ""
        mListId.forEach {
            ids = if (TextUtils.isEmpty(ids)) {
                ids + it.idBase
            } else {
                "$ids,${it.idBase}"
            }
        }
        //模拟删除
        setLoading(false)
        // Leaves manage mode: hides the bar, resets both buttons and the label saved by
        // `changeTextStatus`.
        mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
        bianjiText?.text = "管理"
        mListId.clear()
        // Walks backwards so `removeAt` never shifts an index not yet visited. For `[a,b,c]` with
        // b and c selected: i=2 removes c, i=1 removes b, and i=0 keeps a. Rows are removed by
        // their `isSelectBase` flag, since `mListId` was already cleared above.
        for (i in (mList.size - 1) downTo 0) {
            val bean = mList[i]
            bean.isShowBianjiBase = false
            if (bean.isSelectBase) {
                mList.removeAt(i)
            }
        }
        mAdapter.notifyDataSetChanged()
        // If every row was deleted, the no-data view is shown.
        if (mList.isEmpty()) setNoDataView()
        bianjiVisibility()
    }

    private fun initData() {
        // Search pages wait for a keyword; other pages show the loading view and request page 1.
        if (!isSearch) {
            showLoading()
            requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
        }
    }

    override fun retry() {
        super.retry()
        // A retry always starts again from page 1.
        requestData(true)
    }

    /**
     * 搜索
     */
    override fun requestSearchData(isFirst: Boolean) {
        // Does nothing until the root layout exists. In search mode an empty list gets the full
        // loading view, and a filled list gets the loading indicator only while the page is
        // visible.
        if (isInitRoot()) {
            if (isSearch) {
                if (mList.isEmpty()) showLoading() else if (isUserVisible()) setLoading(true)
            }
            requestData(isFirst)
        }
    }

    /**
     * 获取视频列表
     */
    private fun requestData(isFirst: Boolean) {
        // Page 1 on a first load. `pageNum` rises by one after each response that has data, so
        // load-more asks for the next page: first load requests 1 and leaves 2, and the next
        // load-more requests 2.
        if (isFirst) pageNum = 1
        // The subscription is added to the activity's collection from `addSub()`; the query type
        // is 3 for `isFromMine`, otherwise 1 for `isCare`, otherwise 0, and `keyWord` comes from
        // the base class.
        mContext.addSub().add(
                HttpClient.create()
                        .vodList(if (isFromMine) 3 else if (isCare) 1 else 0, pageNum, objectId, keyWord)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<BasePageInfoBean<DataInfoBean>>(mContext, this) {
                            override fun next(t: BaseResponse<BasePageInfoBean<DataInfoBean>>) {
                                showContentView()
                                setLoading(false)
                                // When `data` is null only the content view and loading state
                                // change; the list and paging stay as they were.
                                t.data?.let {
                                    pageNum++
                                    isLastPage = it.isIsLastPage
                                    // Load-more is turned off on the last page so the layout stops
                                    // asking for more.
                                    mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(if (isLastPage) false else true)
                                    mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
                                    mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                                    if (isFirst) mList.clear()
                                    // The old size is the start of the inserted range; with 20
                                    // rows and 10 new ones, rows 20 to 29 are announced as
                                    // inserted.
                                    val postioin = mList.size
                                    if (it.list != null) mList.addAll(it.list)
                                    // In manage mode the selection is dropped on refresh, every row shows its select box,
                                    // and the buttons follow the selection.
                                    if (mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility == View.VISIBLE) {
                                        if (isFirst) mListId.clear()
                                        for (bean in mList) {
                                            bean.isShowBianjiBase = true
                                        }
                                        // Example: 20 rows all selected, then load-more adds 10
                                        // unselected rows, so 20 of 30 gives `isAll` false and
                                        // label "全选" while delete stays selected. The non-empty
                                        // check stops an empty list from counting as all selected.
                                        val isAll = mList.isNotEmpty() && mListId.size == mList.size
                                        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = isAll
                                        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = if (isAll) "清空" else "全选"
                                        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = mListId.isNotEmpty()
                                    }
                                    // A first page replaced the whole list, so a full redraw is
                                    // needed; later pages only append.
                                    if (isFirst) {
                                        mAdapter.notifyDataSetChanged()
                                    } else {
                                        it.list?.let { mAdapter.notifyItemRangeInserted(postioin, it.size) }
                                    }
                                    if (mList.isEmpty()) setNoDataView()
                                    bianjiVisibility()
                                    // The bottom footer `mViewBottom` is shown on the last page
                                    // and taken off otherwise.
                                    if (isLastPage) {
                                        mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(mViewBottom)
                                    } else {
                                        mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).removeFooterView(mViewBottom)
                                    }
                                }
                            }

                            override fun error(errorInfo: String?) {
                                super.error(errorInfo)
                                // Both indicators are finished with `false` to mark the failed
                                // load; the base `error` handles the message.
                                mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
                                mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
                            }
                        })
        )
    }

    fun bianjiVisibility() {

    }

    /**
     * Builds the adapter over `list` using the `item_dongtai` row layout, wires row clicks, and
     * sets the divider and layout manager on `recyclerView`. It returns the adapter, which the
     * caller stores in `mAdapter`.
     */
    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: HeaderRecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.item_dongtai, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val info = list[position]
                    val itemView = holder.itemView
                    // The shift is 22dp (select box) + 12dp (left margin) = 34dp of right
                    // translation that exposes the select box.
                    val delete_xuanzhong_width = StringUtil.dp2px(22f)
                    val left_width = StringUtil.dp2px(12f)
                    val t_width = delete_xuanzhong_width + left_width
                    // `duration(0)` makes the move instant. Both branches set the translation, so
                    // a recycled view never keeps the previous row's offset.
                    if (info.isShowBianjiBase) {
                        ViewAnimator.animate(itemView.findViewById<LinearLayout>(R.id.content_layout)).translationX(0f, t_width.toFloat()).interpolator(AccelerateDecelerateInterpolator()).duration(0).start()
                        itemView.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.VISIBLE
                    } else {
                        ViewAnimator.animate(itemView.findViewById<LinearLayout>(R.id.content_layout)).translationX(itemView.findViewById<LinearLayout>(R.id.content_layout).translationX, 0f).interpolator(AccelerateDecelerateInterpolator()).duration(0).start()
                        itemView.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.GONE
                    }
                    itemView.findViewById<ImageButton>(R.id.select_tip_img).isSelected = info.isSelectBase
                    // Inside the adapter object, `hashCode()` is the adapter's own, so every row
                    // of this list passes the same `eventType` to its person and like/comment
                    // layouts.
                    val eventType = hashCode().toString()
                    itemView.findViewById<LayoutPerson>(R.id.layout_person).setData(info, mContext, eventType, isFromMine)
                    itemView.findViewById<LayoutContentNineImg>(R.id.layout_content_nine).setData(info, mContext, false)
                    // Tapping the text opens the player only outside manage mode, and
                    // `isFastClick` drops repeated taps.
                    itemView.findViewById<LayoutContentNineImg>(R.id.layout_content_nine).findViewById<ExpandTextView>(R.id.content_text_nine_image).setOnClickListener {
                        if (!info.isShowBianjiBase) {
                            if (!baseActivity.isFastClick()) {
                                VideoPlayFragmentActivity.newInstance(baseActivity, info, info.id, false)
                            }
                        }
                    }
                    itemView.findViewById<LayoutLikeComment>(R.id.layout_like_comment).setData(info, mContext, eventType)
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val info = list[position]
                val itemView = holder.itemView
                // In manage mode a tap flips the row's selection on the view, the bean and
                // `mListId` together; outside it, the tap opens the player.
                if (info.isShowBianjiBase) {
                    if (itemView.findViewById<ImageButton>(R.id.select_tip_img).isSelected) {
                        itemView.findViewById<ImageButton>(R.id.select_tip_img).isSelected = false
                        info.isSelectBase = false
                        mListId.remove(info)
                    } else {
                        itemView.findViewById<ImageButton>(R.id.select_tip_img).isSelected = true
                        info.isSelectBase = true
                        mListId.add(info)
                    }
                    // The buttons follow the count: any selection turns delete on, and a count
                    // equal to the list size switches select-all to "清空".
                    if (mListId.size > 0) {
                        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true
                        if (mListId.size == list.size) {
                            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = true
                            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "清空"
                        } else {
                            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                        }
                    } else {
                        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                    }
                } else {
                    if (!baseActivity.isFastClick())
                        VideoPlayFragmentActivity.newInstance(baseActivity, info, info.id, false)
                }
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        val manager = ScrollLinearLayoutManager(baseActivity)
        manager.orientation = RecyclerView.VERTICAL
        //分割线设置
        val itemDecoration = LinearItemDecoration.Builder(mContext)
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_12)
                .setRightPadding(R.dimen.dp_12)
                .setShowLastLine(false)
                .setColorResource(R.color.gray_e1)
                .build()
        recyclerView.addItemDecoration(itemDecoration)
        // The `!!` throws if the `RecyclerView` has no item animator; a zero change duration makes
        // item-change updates redraw without a fade.
        val itemAnimator = recyclerView.itemAnimator!!
        itemAnimator.changeDuration = 0
        recyclerView.layoutManager = manager
        // The adapter is attached after the layout manager is set.
        recyclerView.setAdapter(adapter)
        return adapter
    }


}
