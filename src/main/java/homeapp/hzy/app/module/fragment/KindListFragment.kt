/*
 * Shows a paged, pull-to-refresh list of RuzhuInfoBean records for one numeric type, with a manage
 * mode for selecting and removing rows. newInstance stores the type, and onCreateView or
 * setUserVisibleHint builds the view and starts requestData. requestData loads pages from
 * HttpClient's ruzhuList into mList, which feeds the outer adapter. Each outer row builds a nested
 * one-column grid from four title/content pairs that initListData rebuilds on every bind according
 * to type. mList, mListId and each bean's isShowBianjiBase and isSelectBase flags are the shared
 * selection state, which the manage toggle, the bottom bar buttons, row clicks and
 * requestDeleteComment keep in step.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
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
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.bean.RuzhuInfoBean
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import cn.beldarix.baseframe.widget.mycardview.CardView

import com.github.florent37.viewanimator.ViewAnimator
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.KindDetailActivity
import homeapp.hzy.app.module.activity.KindListActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.widget.LayoutTitleWithContent

import rx.android.schedulers.AndroidSchedulers

class KindListFragment : BaseFragment() {

    /**
     * Category code sent to ruzhuList and used by initListData to pick row labels; stays 0 when no
     * arguments were given.
     */
    private var type = 0
    private var title: String = ""

    /**
     * Outer list adapter, assigned in initView; reading it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: BaseRecyclerAdapter<RuzhuInfoBean>

    /**
     * Same list instance the outer adapter binds from, so any change here needs a notify call to
     * reach the screen.
     */
    private val mList = ArrayList<RuzhuInfoBean>()

    /**
     * Beans currently chosen in manage mode, always a subset of mList; emptied whenever manage
     * mode is entered, left, reset by a first-page load or acted on.
     */
    private val mListId: ArrayList<RuzhuInfoBean> = ArrayList()

    /**
     * Manage/done label passed in by the host through changeTextStatus, kept so later resets can
     * set it back to "管理"; null until that first call.
     */
    private var bianjiText: TextView? = null

    /**
     * Copies the type and title written by newInstance before any view exists, since requestData
     * needs type for the first request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            type = bundle.getInt("type", 0)
            title = bundle.getString("title")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_srl
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.srl)
    }

    /**
     * Scrolls to the top and triggers a refresh, lowering the header's max drag rate to 1.0 only
     * around autoRefresh and restoring 2.5 for manual pulls; does nothing until the root layout is
     * built.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (isInitRoot) {
            mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1.0f)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * Lazy path for paged hosts: once the view exists and the fragment becomes visible, builds the
     * root and loads data, but only while isInitRoot is still false.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView() && isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
                initData()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Builds the layout and starts the first request each time the view is created, then returns
     * the mView held by BaseFragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    /**
     * Label the host should show for its manage button: "完成" while the bottom delete bar is
     * visible, otherwise "管理", which is also the answer before the root exists.
     */
    fun returnSubTitle(): String {
        return if (!isInitRoot) {
            "管理"
        } else {
            if (mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility == View.VISIBLE) {
                "完成"
            } else {
                "管理"
            }
        }
    }


    /**
     * Toggles manage mode from the host's button. Entering shows the delete bar and sets
     * isShowBianjiBase on every bean so rows shift over and show checkboxes. Leaving hides the bar
     * and clears both flags on every bean. Both paths reset select-all and delete to unselected
     * and empty mListId. Once the root exists the TextView is stored even if the list is empty, in
     * which case nothing else changes.
     */
    fun changeTextStatus(textview: TextView) {
        if (isInitRoot) {
            bianjiText = textview
            if (mList.isNotEmpty()) {
                if (mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility == View.VISIBLE) {
                    textview.text = "管理"
                    mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text)
                            .text = "全选"
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text)
                            .isSelected = false
                    mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                    mListId.clear()
                    mList.forEach {
                        it.isShowBianjiBase = false
                        it.isSelectBase = false
                    }
                    mAdapter.notifyDataSetChanged()
                } else {
                    textview.text = "完成"
                    mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.VISIBLE
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text)
                            .text = "全选"
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text)
                            .isSelected = false
                    mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                    mListId.clear()
                    mList.forEach {
                        it.isShowBianjiBase = true
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Wires the bottom bar, creates the outer adapter over mList, and hooks pull-to-refresh to
     * page 1 and load-more to the next page.
     */
    override fun initView(mView: View) {
        mView.findViewById<TypeFaceTextView>(R.id.delete_text)
                .setOnClickListener {
                    // The delete button's selected state means at least one bean is chosen, so it
                    // gates the confirm dialog.
                    if (mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected) {
                        val fragment = AppTipDialogFragment
                                .newInstance("确定删除已选择的数据吗？")
                        fragment.setOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                            override fun onConfirmClick() {
                                // Runs only on confirm; otherwise the selection stays as it was.
                                requestDeleteComment()
                            }
                        })
                        fragment.show(childFragmentManager, AppTipDialogFragment::class.java.name)
                    } else {
                        mContext.showToast("请至少选择一个")
                    }
                }
        // Select-all toggles on its own selected state: the first tap marks every bean and copies
        // all of them into mListId, the second clears both, and the adapter is refreshed so
        // checkboxes follow the flags.
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text)
                .setOnClickListener {
                    if (!mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected) {
                        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text)
                                .text = "清空"
                        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text)
                                .isSelected = true
                        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true
                        // Cleared first so beans already picked by hand are not added a second
                        // time.
                        mListId.clear()
                        mList.forEach {
                            it.isSelectBase = true
                            mListId.add(it)
                        }
                        mAdapter.notifyDataSetChanged()
                    } else {
                        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text)
                                .text = "全选"
                        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text)
                                .isSelected = false
                        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                        mListId.clear()
                        mList.forEach {
                            it.isSelectBase = false
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                }
        mAdapter = initMainRecyclerAdapter(mContext, mView.findViewById(R.id.recycler_view), mList)
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener {
            requestData(false)
        }
    }

    /**
     * Leaves manage mode and removes every bean whose isSelectBase is set from mList, then shows
     * the no-data view if nothing remains and updates the host's button visibility.
     */
    fun requestDeleteComment() {
        setLoading(true)
        var ids = ""
        mListId.forEach {
            ids = if (TextUtils.isEmpty(ids)) {
                ids + it.id
            } else {
                "$ids,${it.id}"
            }
        }
        // The loading state set above is dropped 200 ms later through a post on the bar's view.
        mView.findViewById<LinearLayout>(R.id.delete_layout_parent).postDelayed({
            setLoading(false)
        }, 200)
        mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
        bianjiText?.text = "管理"
        mListId.clear()
        // Walks from the end so removeAt never shifts an index still to be visited: with selected
        // beans at 1 and 2 in a list of 4, removing 2 then 1 leaves the original 0 and 3.
        for (k in (mList.size - 1) downTo 0) {
            //注意：不要用增强型的for循环，否则某些情况下在删除多个元素时候会出现问题
            val bean = mList[k]
            // Every bean leaves manage mode, including the ones kept.
            bean.isShowBianjiBase = false
            if (bean.isSelectBase) {
                mList.removeAt(k)
            }
        }
        mAdapter.notifyDataSetChanged()
        if (mList.isEmpty()) {
            setNoDataView()
        }
        bianjiVisibility()
    }


    /**
     * Shows the loading state and asks for page 1.
     */
    private fun initData() {
        showLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
        }
    }

    /**
     * Retries only for a logged-in user; otherwise nothing is requested.
     */
    override fun retry() {
        if (mContext.isLogin()) {
            super.retry()
            requestData(true)
        }
    }

    /**
     * isFirst restarts paging at page 1; pageNum and isLastPage live in BaseFragment and advance
     * from each response. The subscription is added to mContext.addSub() and results are handled
     * on the main thread.
     */
    private fun requestData(isFirst: Boolean) {
        if (isFirst) {
            pageNum = 1
        }
        mContext.addSub().add(HttpClient.create().ruzhuList(type, pageNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<BasePageInfoBean<RuzhuInfoBean>>(mContext, this) {
                    override fun next(t: BaseResponse<BasePageInfoBean<RuzhuInfoBean>>) {
                        showContentView()
                        // When data is null, the list, paging and refresh header are all left as
                        // they are.
                        t.data?.apply {
                            // Advanced before the next load-more: after page 1 succeeds, the next
                            // request asks for page 2.
                            pageNum++
                            isLastPage = isIsLastPage
                            mView.findViewById<SmartRefreshLayout>(R.id.srl)
                                    .setEnableLoadmore(!isLastPage)
                            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
                            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                            // A first page replaces the list, so selection, the delete bar and the
                            // host label are reset to match.
                            if (isFirst) {
                                mList.clear()
                                mListId.clear()
                                mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
                                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                                mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                                bianjiText?.text = "管理"
                            }
                            // Example: with 20 rows shown and a 10-row page, rows 20 to 29 are
                            // inserted without rebinding the first 20.
                            val positionStart = mList.size
                            if (list != null) mList.addAll(list)
                            if (isFirst) {
                                mAdapter.notifyDataSetChanged()
                            } else {
                                if (list != null) {
                                    mAdapter.notifyItemRangeInserted(positionStart, list.size)
                                }
                            }
                            if (mList.isEmpty()) {
                                setNoDataView()
                            }
                            bianjiVisibility()

                            // The mViewBottom footer is attached only once the last page has
                            // loaded and detached otherwise.
                            if (isLastPage) {
                                mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(mViewBottom)
                            } else {
                                mView.findViewById<HeaderRecyclerView>(R.id.recycler_view)
                                        .removeFooterView(mViewBottom)
                            }
                        }
                    }

                    // Failures end both the refresh and load-more indicators as unsuccessful;
                    // mList and pageNum stay unchanged.
                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
                        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
                    }
                }))
    }

    /**
     * Hides the host's manage button when the list is empty and shows it otherwise; applies only
     * while attached and when the host is a KindListActivity.
     */
    fun bianjiVisibility() {
        if (activity != null) {
            if (mContext is KindListActivity) {
                (mContext as KindListActivity).also {
                    it.setBianjiVisibility(if (mList.isEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    })
                }
            }
        }
    }


    companion object {

        /**
         * onCreate reads the arguments back under the same two keys.
         */
        fun newInstance(type: Int, title: String): KindListFragment {
            val fragment = KindListFragment()

            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("title", title)

            fragment.arguments = bundle

            return fragment
        }
    }

    //设置主Recycler
    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: HeaderRecyclerView, list: ArrayList<RuzhuInfoBean>): BaseRecyclerAdapter<RuzhuInfoBean> {
        // Builds the outer vertical list with 8dp top padding; picHeight, picWidth and
        // picMaxHeight are passed unchanged to setImageURLRound for each row image.
        recyclerView.setPadding(0, StringUtil.dp2px(8f), 0, 0)
        val picHeight = StringUtil.dp2px(6f)
        val picWidth = StringUtil.dp2px(90f)
        val picMaxHeight = StringUtil.dp2px(110f)
        val adapter = object : BaseRecyclerAdapter<RuzhuInfoBean>(R.layout.item_kind_list, list) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            // Binds one row from its bean. In manage mode the card moves right by 22dp plus 12dp,
            // 34dp after dp2px, and the checkbox shows. Otherwise the card returns from its
            // current offset to 0. A duration of 0 makes the move instant, so a recycled view
            // matches its bean on each bind.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val info = list[position]
                    val item = holder.itemView
                    val distance = StringUtil.dp2px(22f)+StringUtil.dp2px(12f)
                    if (info.isShowBianjiBase) {
                        ViewAnimator
                                .animate(item.findViewById<CardView>(R.id.content_layout))
                                .translationX(0f, distance.toFloat())
                                .interpolator(AccelerateDecelerateInterpolator())
                                .duration(0)
                                .start()
                        item.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.VISIBLE
                    } else {
                        ViewAnimator
                                .animate(item.findViewById<CardView>(R.id.content_layout))
                                .translationX(item.findViewById<CardView>(R.id.content_layout).translationX, 0f)
                                .interpolator(AccelerateDecelerateInterpolator())
                                .duration(0)
                                .start()
                        item.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.GONE
                    }
                    // Checkbox state always comes from isSelectBase, so a recycled view never
                    // keeps another row's selection.
                    item.findViewById<ImageButton>(R.id.select_tip_img)
                            .isSelected = info.isSelectBase
                    // The first entry of the parsed list is shown; an empty result falls back to
                    // the placeholder drawable.
                    val pics = StringUtil.getPhotoRealList("http://cdn.example/imageFamily/shipin_1.png")
                    if (pics.isNotEmpty()) {
                        item.findViewById<ImageView>(R.id.content_img)
                                .setImageURLRound(pics[0], picHeight, false,
                                        picWidth, picMaxHeight)
                    } else {
                        item.findViewById<ImageView>(R.id.content_img)
                                .setImageURLRound(R.drawable.default_placeholder, picHeight,
                                        false, picWidth, picMaxHeight)
                    }
                    // The pairs are rebuilt before the nested grid is created over info.listBase
                    // for this bind.
                    initListData(info)
                    initMainRecyclerAdapterGrid(baseActivity, item.findViewById(R.id.recycler_view_item), info.listBase, info)
                }
            }
        }
        // In manage mode a tap toggles the row's selection in the view, the bean and mListId, then
        // syncs the bar: delete is enabled while anything is chosen, and select-all shows "清空"
        // only when all rows are chosen. Outside manage mode the tap opens KindDetailActivity,
        // with isFastClick dropping quick repeat taps.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val info = list[position]
                val item = holder.itemView
                if (info.isShowBianjiBase) {
                    if (item.findViewById<ImageButton>(R.id.select_tip_img).isSelected) {
                        item.findViewById<ImageButton>(R.id.select_tip_img)
                                .isSelected = false
                        info.isSelectBase = false
                        mListId.remove(info)
                    } else {
                        item.findViewById<ImageButton>(R.id.select_tip_img)
                                .isSelected = true
                        info.isSelectBase = true
                        mListId.add(info)
                    }
                    if (mListId.size > 0) {
                        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true
                        // Example: with 5 rows, picking the fifth makes mListId.size equal
                        // list.size, so select-all switches to its clear state.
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
                    if (!baseActivity.isFastClick()) {
                        KindDetailActivity
                                .newInstance(mContext, type, info.id,
                                        info.userId, info.name ?: "", info)
                    }
                }
            }
        })
        val layoutManager = LinearLayoutManager(baseActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // Change animations are set to 0 so notifyDataSetChanged during mode switches redraws rows
        // without a cross-fade; the !! requires the RecyclerView to still have an item animator.
        val animator = recyclerView.itemAnimator!!
        animator.changeDuration = 0

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Fills info.listBase with four title/content pairs chosen by type. Types 46, 48 and 49 share
     * name, occupation and native place and differ in the fourth pair. Type 47 shows name, author,
     * movie type and theme. Any other type shows name, amount, price and contact. empty_text_one
     * is put twice inside the two-character labels and once inside the default branch's.
     */
    fun initListData(info: RuzhuInfoBean) {
        // Cleared first because this runs on every bind; without it, pairs would pile up each time
        // a row scrolls back into view.
        info.listBase.clear()
        var titles = arrayOf("")
        // Four slots, one for each of the four titles that every branch sets; unset slots stay
        // null.
        var contents = kotlin.arrayOfNulls<String>(4)
        when (type) {
            46 -> {
                titles = arrayOf("姓" + getString(R.string.empty_text_one)
                        + getString(R.string.empty_text_one) + "名:",
                        "职" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "业:",
                        "籍" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "贯:",
                        "目前状态:")
                contents[0] = info.name ?: ""
                contents[1] = info.occupation ?: ""
                contents[2] = info.nativePlace ?: ""
                // A workStatus of 0 shows "休息中"; any other value shows "工作中".
                contents[3] = if (info.workStatus == 0) "休息中" else "工作中"
            }
            47 -> {
                titles = arrayOf("剧本名称:", "编剧作者:", "影视类型:", "类型题材:")
                contents[0] = info.name ?: ""
                contents[1] = info.author ?: ""
                contents[2] = info.movieTypeName ?: ""
                contents[3] = info.theme ?: ""
            }
            48 -> {
                titles = arrayOf("姓" + getString(R.string.empty_text_one)
                        + getString(R.string.empty_text_one) + "名:",
                        "职" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "业:",
                        "籍" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "贯:",
                        "演员类型:")
                contents[0] = info.name ?: ""
                contents[1] = info.occupation ?: ""
                contents[2] = info.nativePlace ?: ""
                contents[3] = info.performerType ?: ""
            }
            49 -> {
                titles = arrayOf("姓" + getString(R.string.empty_text_one)
                        + getString(R.string.empty_text_one) + "名:",
                        "职" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "业:",
                        "籍" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "贯:",
                        "入行时间:")
                contents[0] = info.name ?: ""
                contents[1] = info.occupation ?: ""
                contents[2] = info.nativePlace ?: ""
                contents[3] = info.startTimeStr ?: ""
            }
            else -> {
                titles = arrayOf("名" + getString(R.string.empty_text_one) + "称:", "数" + getString(R.string.empty_text_one)
                        + "量:", "价" + getString(R.string.empty_text_one)
                        + "格:", "联系人:")
                contents[0] = info.name ?: ""
                // The unit is appended even when the value is null: amount 5 gives "5个", and null
                // gives "个".
                contents[1] = "${info.amount ?: ""}个"
                contents[2] = "${info.price ?: ""}元"
                contents[3] = info.contact ?: ""
            }
        }
        val sizeKinds = titles.size
        // Pairs are added in title order, so pair i joins titles[i] with contents[i].
        for (i in 0 until sizeKinds) {
            val dateInfo = BaseDataBean()
            dateInfo.titleBase = titles[i]
            dateInfo.contentBase = contents[i]
            info.listBase.add(dateInfo)
        }
    }


    //列表数据
    private fun initMainRecyclerAdapterGrid(baseActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<BaseDataBean>, bean: RuzhuInfoBean): BaseRecyclerAdapter<BaseDataBean> {
        // Nested scrolling is off so the inner list does not take scroll gestures from the outer
        // one.
        recyclerView.isNestedScrollingEnabled = false
        val padding = StringUtil.dp2px(8f)

        val adapter = object : BaseRecyclerAdapter<BaseDataBean>(R.layout.item_main_detail, list) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val info = list[position]
                    val item = holder.itemView
                    item.findViewById<LayoutTitleWithContent>(R.id.layout_title_content)
                            .contentText
                            .text = info.contentBase
                    item.findViewById<LayoutTitleWithContent>(R.id.layout_title_content)
                            .titleText
                            .text = info.titleBase
                    // The first pair has no top padding and each later one has 8dp, so spacing
                    // appears only between pairs.
                    if (position == 0) {
                        item.findViewById<LayoutTitleWithContent>(R.id.layout_title_content)
                                .titleContentLayout
                                .setPadding(0, 0, 0, 0)
                    } else {
                        item.findViewById<LayoutTitleWithContent>(R.id.layout_title_content)
                                .titleContentLayout
                                .setPadding(0, padding, 0, 0)
                    }
                }
            }
        }

        // A tap on any inner pair opens the same detail screen as the outer row, using the owning
        // bean.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (!baseActivity.isFastClick()) {
                    KindDetailActivity
                            .newInstance(mContext, type, bean.id,
                                    bean.userId, bean.name ?: "", bean)
                }
            }
        })

        // One-column grid; a spanSizeBase of 0 is read as 1.
        val layoutManager = GridLayoutManager(baseActivity, 1)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val info = list[position]
                return if (info.spanSizeBase == 0) 1 else info.spanSizeBase
            }
        }
        layoutManager.orientation = GridLayoutManager.VERTICAL
        val animator = recyclerView.itemAnimator!!
        animator.changeDuration = 0

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }


}
