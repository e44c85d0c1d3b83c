/*
 * Shows a pull-to-refresh list of cards that grows by pages and can switch into an edit mode where
 * items are picked and removed. State lives in mList, which the adapter shows, and mListId, which
 * holds the picked beans. Each bean's isShowBianjiBase and isSelectBase flags are read by the
 * adapter on every bind. changeTextStatus toggles edit mode through the visibility of
 * delete_layout_parent; the select-all button and item taps keep mListId and those flags in step,
 * and requestDeleteComment drops the picked beans after a confirm dialog. Views are looked up by
 * id in mView, so the root layout must be built before they are touched, which isInitRoot checks
 * in the public entry points.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setImageURLRoundTop
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import cn.beldarix.baseframe.widget.mycardview.CardView

import com.github.florent37.viewanimator.ViewAnimator
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.module.dialog.AppTipDialogFragment

import java.text.DecimalFormat

/**
 * 我的收藏列表
 */
class CollectListFragment : BaseFragment() {

    /**
     * Returns the refresh layout from mView as the empty-layout view, so mView must already be
     * inflated when this is called.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.srl)
    }

    companion object {
        /**
         * The value is stored under the "status" key that onCreate reads back; with no arguments,
         * status keeps its default of 0, the same as newInstance().
         */
        fun newInstance(status: Int = 0): CollectListFragment {
            val fragment = CollectListFragment()
            val args = Bundle()
            args.putInt("status", status)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in initView; reading it before initView runs throws, because it is lateinit.
     */
    internal lateinit var mAdapter: BaseRecyclerAdapter<BaseDataBean>
    /**
     * The list the adapter binds by position; requestData and requestDeleteComment change it in
     * place, so the adapter keeps the same list reference.
     */
    internal val mList = java.util.ArrayList<BaseDataBean>()
    /**
     * Holds the same bean objects as mList; remove matches by equals, and its size is compared
     * with the list size to decide whether every item is picked.
     */
    internal val mListId = java.util.ArrayList<BaseDataBean>()
    private var status = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            status = args.getInt("status")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_srl
    }

    /**
     * Scrolls to the top and starts a refresh; the header drag rate is lowered to 1.0 only around
     * autoRefresh(0) and then set back to 2.5 for pulls made by hand.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (isInitRoot()) {
            mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1.0f)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl)
                .setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs the same setup as onCreateView, but only when the view exists, the fragment is
        // shown and isInitRoot() is still false.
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
        // initData needs mView and mAdapter, so it runs after initRootLayout.
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    /**
     * 返回小标题的文字内容
     */
    fun returnSubTitle(): String {
        // Before the root is built there are no views to check, so "管理" is returned; after that,
        // the label follows whether the delete bar is shown.
        val title: String = if (!isInitRoot()) {
            "管理"
        } else {
            if (mView.findViewById<LinearLayout>(R.id.delete_layout_parent)
                    .visibility == View.VISIBLE
            ) {
                "完成"
            } else {
                "管理"
            }
        }
        return title
    }

    /**
     * The title TextView last passed to changeTextStatus, kept so refresh and delete can reset its
     * label; it stays null until the first such call.
     */
    private var bianjiText: TextView? = null

    /**
     * 点击管理的时候
     */
    fun changeTextStatus(textview: TextView) {
        if (isInitRoot()) {
            bianjiText = textview
            val mRootView = mView
            // With an empty list nothing changes, the label included, so edit mode can't be
            // entered with no items.
            if (mList.isNotEmpty()) {
                // The delete bar's visibility is the edit-mode flag: visible means edit mode is
                // on, so this branch turns it off.
                if (mView.findViewById<LinearLayout>(R.id.delete_layout_parent)
                        .visibility == View.VISIBLE
                ) {
                    textview.text = "管理"
                    mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility =
                        View.GONE
                    mRootView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                    mRootView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                    mRootView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                    // Leaving edit mode drops every pick, both in mListId and on each bean, so the
                    // next entry starts with nothing selected.
                    mListId.clear()
                    for (item in mList) {
                        item.isShowBianjiBase = false
                        item.isSelectBase = false
                    }
                    mAdapter.notifyDataSetChanged()
                } else {
                    // Entering edit mode clears mListId and marks each bean to show its pick
                    // button; notifyDataSetChanged then rebinds, and the adapter shifts each card
                    // to the right.
                    textview.text = "完成"
                    mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility =
                        View.VISIBLE
                    mRootView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                    mRootView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                    mRootView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                    mListId.clear()
                    for (item in mList) {
                        item.isShowBianjiBase = true
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun initView(mView: View) {
        // The delete button's selected state stands for "at least one item picked"; select-all and
        // item taps set it, so it is checked here instead of mListId.
        mView.findViewById<TypeFaceTextView>(R.id.delete_text).setOnClickListener {
            val isSelect = mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected
            if (isSelect) {
                //删除
                val deleteTip = AppTipDialogFragment.newInstance("确定删除已选择的数据吗？")
                // Deletion runs only from the dialog's confirm callback.
                deleteTip.setOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        requestDeleteComment()
                    }
                })
                deleteTip.show(childFragmentManager, AppTipDialogFragment::class.java.name)
            } else {
                showToast(mContext, "请至少选择一个")
            }
        }
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).setOnClickListener {
            val isSelect = mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected
            // Select-all toggles on its own selected state: when unselected it picks every bean
            // and rebuilds mListId from mList, and when selected it clears every pick; both paths
            // set the label and the delete button to match.
            if (!isSelect) {
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "清空"
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = true
                mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true
                // Clearing first keeps mListId free of duplicates when some items were already
                // picked by tapping.
                mListId.clear()
                for (item in mList) {
                    item.isSelectBase = true
                    mListId.add(item)
                }
                mAdapter.notifyDataSetChanged()
            } else {
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                mListId.clear()
                for (item in mList) {
                    item.isSelectBase = false
                }
                mAdapter.notifyDataSetChanged()
            }
        }
        // The adapter is set before the refresh listeners are attached, since requestData notifies
        // it.
        mAdapter = initMainRecyclerAdapter(
            mContext, mView.findViewById(R.id.recycler_view), mList
        )
        // A pull refresh goes back to page 1 through requestData(true); load-more appends through
        // requestData(false).
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener {
            requestData(false)
        }
    }

    /**
     * 删除选中的数据
     */
    internal fun requestDeleteComment() {
        setLoading(true)
        // Joins the picked beans' idBase values with commas, e.g. ids 3, 7 and 9 give "3,7,9"; the
        // first id goes in without a comma because ids is still empty at that point.
        var ids = ""
        for (item in mListId) {
            if (TextUtils.isEmpty(ids)) {
                ids += item.idBase
            } else {
                ids += ("," + item.idBase)
            }
        }
        setLoading(false)

        // After a delete, edit mode is left: the bar is hidden, both buttons and the title label
        // are reset and mListId is emptied.
        mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
        bianjiText?.text = "管理"
        mListId.clear()
        // Walks from the end, so removeAt(i) never shifts an index not yet visited; e.g. with 3
        // beans where 0 and 2 are picked, index 2 goes first, then index 0, leaving the old index
        // 1.
        for (i in mList.size - 1 downTo 0) {
            val bean = mList[i]
            bean.isShowBianjiBase = false
            if (bean.isSelectBase) {
                mList.removeAt(i)
            }
        }
        mAdapter.notifyDataSetChanged()
        // When every bean was removed, the no-data view is shown instead of an empty list.
        if (mList.isEmpty()) {
            setNoDataView()
        }
        bianjiVisibility()
    }

    //初始化数据界面
    private fun initData() {
        // Shows the loading view, then loads the first page.
        showLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
        }
    }

    override fun retry() {
        // A reload happens only when the context reports a logged-in user; otherwise the base
        // retry is not called either.
        if (mContext.isLogin()) {
            super.retry()
            requestData(true)
        }
    }

    /**
     * 初始化相关数据
     */
    private fun requestData(isFirst: Boolean) {
        if (isFirst) {
            // setPageNum(1) restarts paging; the load-more path leaves the page number unchanged
            // here.
            setPageNum(1)
            mListId.clear()
            mList.clear()
            mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
            mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
            bianjiText?.text = "管理"
        }
        // A refresh empties the list and leaves edit mode; every call then appends ten blank beans.
        for (item in 0..9) {
            val bean = BaseDataBean()
            mList.add(bean)
        }
        mAdapter.notifyDataSetChanged()
        // After the append, the content view replaces any loading view shown by initData.
        showContentView()
        bianjiVisibility()
    }

    private fun bianjiVisibility() {
    }

    /**
     * 初始化mainrecycler
     * 具有header
     */
    private fun initMainRecyclerAdapter(
        baseActivity: BaseActivity, recyclerView: HeaderRecyclerView,
        list: MutableList<BaseDataBean>
    ): BaseRecyclerAdapter<BaseDataBean> {
        // The spacing is 10dp converted to px and used as the recycler's left and right padding;
        // the card width is the screen width minus both paddings, and the image height is that
        // width / 1.7. E.g. a 1080px screen at 3x density gives 30px padding, 1020px width and
        // 600px image height.
        val year = 10
        val hengjuli = StringUtil.dp2px(year.toFloat())
        val showImgW = App.displayW - hengjuli * 2
        val showImgH = (showImgW / 1.7f).toInt()
        // Always two decimals, e.g. 12000.56 shows as 12000.56 and 5 as 5.00.
        val df = DecimalFormat("0.00")
        //设置recycler的左右padding
        recyclerView.setPadding(hengjuli, 0, hengjuli, 0)
        // Binds each row from list[position], the same list object as mList, so changes to mList
        // show after a notify.
        val mAdapter = object : BaseRecyclerAdapter<BaseDataBean>(R.layout.item_main_show, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    //初始化数据
                    val item = list[position]
                    val itemView = holder.itemView
                    //处理平移的问题
                    val shiftmoveW = StringUtil.dp2px(14f + 4 + 4) + StringUtil.dp2px(10f + 1 + 1)
                    // Duration 0 makes the translation instant on each bind; the else branch
                    // starts from the view's current translationX, so a recycled view that was
                    // shifted is moved back to 0.
                    if (item.isShowBianjiBase) {
                        ViewAnimator.animate(itemView.findViewById<CardView>(R.id.content_layout))
                            .translationX(0f, shiftmoveW.toFloat()).interpolator(
                                AccelerateDecelerateInterpolator()
                            ).duration(0).start()
                        itemView.findViewById<ImageButton>(R.id.select_tip_img).visibility =
                            View.VISIBLE
                    } else {
                        ViewAnimator.animate(itemView.findViewById<CardView>(R.id.content_layout))
                            .translationX(itemView.findViewById<CardView>(R.id.content_layout).translationX, 0f)
                            .interpolator(
                                AccelerateDecelerateInterpolator()
                            ).duration(0).start()
                        itemView.findViewById<ImageButton>(R.id.select_tip_img).visibility =
                            View.GONE
                    }
                    // The pick state is taken from the bean, not the view, so recycled views show
                    // the right state.
                    itemView.findViewById<ImageButton>(R.id.select_tip_img).isSelected =
                        item.isSelectBase
                    //layout的宽高
                    viewSetLayoutParamsWh(
                        itemView.findViewById(R.id.show_root_layout),
                        showImgW, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    //展示图的宽高
                    viewSetLayoutParamsWh(itemView.findViewById(R.id.show_img), ViewGroup.LayoutParams.MATCH_PARENT, showImgH)
                    // The image fills the card width through MATCH_PARENT and gets the fixed
                    // height showImgH, so every row's image keeps the same 1.7 ratio.
                    itemView.findViewById<ImageView>(R.id.show_img).setImageURLRoundTop(
                        R.drawable.default_placeholder, StringUtil.dp2px(6f)
                    )
                    itemView.findViewById<TypeFaceTextView>(R.id.show_title_text).text = "龙湖紫宸123㎡宽敞4房温馨到家"
                    itemView.findViewById<TypeFaceTextView>(R.id.fengge_text).text = "现代 | 简约"
                    itemView.findViewById<TypeFaceTextView>(R.id.money_text).text = df.format(12000.56)
                    itemView.findViewById<LinearLayout>(R.id.collect_layout).visibility = View.VISIBLE
                    // The collect button is shown as selected on every row.
                    itemView.findViewById<ImageButton>(R.id.collect_imgbtn).isSelected = true
                }
            }
        }
        //添加click监听
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            // Taps do something only in edit mode; they flip the bean's pick, keep mListId in step
            // and update the tapped view directly instead of rebinding.
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val item = list[position]
                val itemView = holder.itemView
                if (item.isShowBianjiBase) {
                    if (itemView.findViewById<ImageButton>(R.id.select_tip_img).isSelected) {
                        itemView.findViewById<ImageButton>(R.id.select_tip_img).isSelected = false
                        item.isSelectBase = false
                        mListId.remove(item)
                    } else {
                        itemView.findViewById<ImageButton>(R.id.select_tip_img).isSelected = true
                        item.isSelectBase = true
                        mListId.add(item)
                    }
                    if (mListId.size > 0) {
                        //删除按钮高亮
                        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true
                        // When the picked count equals the list size, select-all switches to its
                        // clear state; e.g. 10 of 10 picked shows "清空", and 9 of 10 shows "全选".
                        if (mListId.size == list.size) {
                            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected =
                                true
                            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "清空"
                        } else {
                            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected =
                                false
                            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                        }
                    } else {
                        //没有选中的情况
                        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                    }
                }
            }
        })
        // Vertical linear layout; the adapter is attached last, after its click listener is set.
        val lm = LinearLayoutManager(baseActivity)
        lm.orientation = LinearLayoutManager.VERTICAL
        // The !! throws if the recycler's itemAnimator has been set to null.
        val itemAnimator = recyclerView.itemAnimator!!
        itemAnimator.changeDuration = 0 // 取消这个item默认执行时间。
        recyclerView.layoutManager = lm
        recyclerView.adapter = mAdapter
        return mAdapter
    }

}
