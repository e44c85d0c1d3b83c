/*
 * Shows a paged, pull-to-refresh list of BaikeInfoBean entries loaded through HttpClient's
 * baikeList call, with a selection mode in which each row slides right to reveal a checkbox and
 * the selected rows can be removed. requestData fills mList and mAdapter. changeTextStatus, the
 * select-all and delete buttons wired in initView, the row click listener and requestDeleteComment
 * all share mList, mListId and each bean's isShowBianjiBase and isSelectBase flags. They keep the
 * selected states of quanxuan_text and delete_text in step with those flags. The host's label
 * TextView is handed in through changeTextStatus and kept so later resets can rewrite it.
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
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.bean.BaikeInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration

import com.github.florent37.viewanimator.ViewAnimator
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.CreateBaikeActivity
import homeapp.hzy.app.module.activity.KindMoreListActivity
import homeapp.hzy.app.module.activity.YwyBaikeActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

class KindMoreBaikeListFragment : BaseFragment() {
    /**
     * Read from the "type" argument that newInstance stores; stays 0 when the fragment has no
     * arguments.
     */
    private var type: Int = 0
    /**
     * Assigned in initView. Kotlin lateinit throws UninitializedPropertyAccessException if
     * anything touches it before then.
     */
    lateinit var mAdapter: BaseRecyclerAdapter<BaikeInfoBean>
    /**
     * Passed by reference to the adapter, so every change to it must be followed by a notify call
     * on mAdapter.
     */
    val mList = ArrayList<BaikeInfoBean>()
    override fun getEmptyLayout(): View {
        return mView.findViewById<SmartRefreshLayout>(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            type = arguments!!.getInt("type")
        }
    }

    /**
     * Reloads the first page whenever a YwyBaikeActivity.FinishEvent is delivered on the main
     * thread. The isInitRoot guard matters because requestData reads views from mView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun eventInfo(event: YwyBaikeActivity.FinishEvent) {
        if (isInitRoot()) {
            requestData(true)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_srl
    }

    /**
     * Scrolls to the top and starts a refresh with no delay. The header drag rate is lowered to
     * 1.0 only around the autoRefresh call and then set back to 2.5 for manual pulls.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (isInitRoot()) {
            mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1.0f)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * Lazy start: builds the root layout and loads data the first time the fragment becomes
     * visible, if the view exists but the root was not set up yet.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isInitView()&&isVisibleToUser){
            if (!isInitRoot()) {
                initRootLayout()
                initData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    /**
     * Gives the host the label that matches the current mode: "完成" while the delete panel is
     * visible, otherwise "管理", and also "管理" before the root layout exists.
     */
    fun returnSubTitle() : String{
        return if(!isInitRoot()){
            "管理"
        }else{
            val layout = mView.findViewById<LinearLayout>(R.id.delete_layout_parent)
            if(layout.visibility==View.VISIBLE){
                "完成"
            }else{
                "管理"
            }
        }

    }

    /**
     * The host's label view, remembered so that requestData and requestDeleteComment can reset it
     * to "管理" when they leave selection mode.
     */
    private var bianjiText : TextView? = null
    /**
     * Holds the selected beans themselves, not their ids. Removal in the row click listener
     * therefore depends on how BaikeInfoBean matches in ArrayList.remove.
     */
    val mListId = ArrayList<BaikeInfoBean>()
     /**
      * Toggles selection mode, using the delete panel's visibility as the current state. Leaving
      * it clears every row's checkbox and selection. Entering it shows the checkboxes and resets
      * the select-all and delete buttons.
      */
     fun changeTextStatus(textview: TextView) {
        if (!isInitRoot())
            return
         bianjiText = textview
        val root = mView
        // The label is stored before this check, so on an empty list nothing toggles but later
        // resets can still update the label.
        if (mList.isEmpty())
            return
        val layout = root.findViewById<LinearLayout>(R.id.delete_layout_parent)
        if (layout.visibility == View.VISIBLE) {
            textview.text = "管理"
            root.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
            root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
            root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
            root.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
            mListId.clear()
            mList.forEach {
                it.isShowBianjiBase = false
                it.isSelectBase = false
            }
            mAdapter.notifyDataSetChanged()
        } else {
            textview.text = "完成"
            root.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.VISIBLE
            root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
            root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
            root.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
            mListId.clear()
            mList.forEach {
                it.isShowBianjiBase = true
            }
            mAdapter.notifyDataSetChanged()
        }
        return
    }

    override fun initView(mView: View) {
        // The delete button's selected state mirrors "at least one row selected". When it is set,
        // a confirm dialog runs requestDeleteComment on confirm. Otherwise a toast asks the user
        // to pick one.
        mView.findViewById<TypeFaceTextView>(R.id.delete_text).setOnClickListener {
            if (mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected) {
                val mAppTipDialogFragment = AppTipDialogFragment.newInstance("确定删除已选择的数据吗？")
                mAppTipDialogFragment.setOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        requestDeleteComment()
                    }
                })
                mAppTipDialogFragment.show(childFragmentManager, AppTipDialogFragment::class.java.name)
            } else {
                showToast(mContext, "请至少选择一个")
            }
        }
        // Select-all toggle. mListId is cleared before every bean is added, so repeated taps
        // cannot add duplicates. The second tap unselects every row and empties mListId.
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).setOnClickListener {
            if (!mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected) {
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "清空"
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = true
                mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true
                mListId.clear()
                mList.forEach {
                    it.isSelectBase = true
                    mListId.add(it)
                }
                mAdapter.notifyDataSetChanged()
            } else {
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                mListId.clear()
                mList.forEach {
                    it.isSelectBase = false
                }
                mAdapter.notifyDataSetChanged()
            }
        }
        mAdapter = initMainRecyclerAdapter(mContext, mView.findViewById(R.id.recycler_view), mList)

        // A pull-down refresh restarts from page 1, and load-more appends the next page.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener {
            requestData(false)
        }
    }

    /**
     * 从列表中移除已选中的条目并退出编辑状态
     */
    fun requestDeleteComment(){
        // The loading state is shown and then hidden 200 ms later by the postDelayed call below,
        // while the list is updated locally.
        setLoading(true)
        // Joins each selected bean's idBase with commas. For example, beans with idBase 5 and then
        // 9 give "5", then "5,9", because the first pass sees an empty string and adds no comma.
        var ids = ""
        if(!mListId.isEmpty()) {
            mListId.forEach {
                if(TextUtils.isEmpty(ids))
                ids += it.idBase
                else
                    ids += ","+it.idBase
            }
        }
        mView.findViewById<LinearLayout>(R.id.delete_layout_parent).postDelayed({
            setLoading(false)
        },200)
        // Leaves selection mode the same way changeTextStatus does, including the host label held
        // in bianjiText.
        mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
        bianjiText?.text = "管理"
        mListId.clear()
        // Walks backwards so removeAt never shifts an index that is still to be visited. With 3
        // rows and rows 0 and 2 selected, index 2 is removed, index 1 is kept and index 0 is
        // removed.
        for(index in mList.size-1 downTo 0){
            val data = mList[index]
            data.isShowBianjiBase = false
            if(data.isSelectBase){
                mList.removeAt(index)
            }
        }
        mAdapter.notifyDataSetChanged()
        // When every row was deleted, the empty view is shown and bianjiVisibility hides the
        // host's label.
        if (mList.isEmpty()) {
            setNoDataView()
        }
        bianjiVisibility()
    }

    /**
     * The first load shows the full-page loading state before the page-1 request.
     */
    private fun initData() {
        showLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (isInitRoot()) {
            return
        }
    }

    /**
     * Retries only for a logged-in user. Otherwise the error state stays as it is.
     */
    override fun retry() {
        if (mContext.isLogin()) {
            super.retry()
            requestData(true)
        }
    }

    /**
     * Loads one page. isFirst resets the page counter to 1 and later replaces the list, while
     * false appends. The subscription is registered through mContext.addSub().
     */
    private fun requestData(isFirst: Boolean) {
        if (isFirst) {
            setPageNum(1)
        }
        mContext.addSub().add(HttpClient.create().baikeList(getPageNum(), "", mContext.getUserID())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<BasePageInfoBean<BaikeInfoBean>>(mContext, this) {
                    override fun next(t: BaseResponse<BasePageInfoBean<BaikeInfoBean>>) {
                        showContentView()
                        // With a null body the refresh and load-more spinners are stopped and
                        // nothing else changes: not the page number, the list or the footer.
                        val datalist = t?.data ?: run {
                            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
                            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                            return
                        }
                        // The counter moves forward only after a successful response. The first
                        // load requests page 1 and leaves the counter at 2, so the next load-more
                        // asks for page 2.
                        setPageNum(getPageNum() + 1)
                        setLastPage(datalist.isIsLastPage)
                        // Load-more is turned off once the server reports the last page.
                        mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage())
                        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
                        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                        // A fresh first page drops any old selection and leaves selection mode, so
                        // no stale beans stay in mListId.
                        if (isFirst) {
                            mList.clear()
                            mListId.clear()
                            mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
                            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                            mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                            bianjiText?.text = "管理"
                        }
                        // The old size is the insert position. With 20 rows loaded and 10
                        // arriving, rows 20 to 29 are reported as inserted.
                        val position = mList.size
                        if (datalist.list != null) mList.addAll(datalist.list)
                        if (isFirst) {
                            mAdapter.notifyDataSetChanged()
                        } else {
                            if (datalist.list != null)
                                mAdapter.notifyItemRangeInserted(position, datalist.list.size)
                        }
                        if (mList.isEmpty()) {
                            setNoDataView()
                        }
                        bianjiVisibility()
                        // The bottom footer is attached only on the last page and is removed
                        // otherwise.
                        if (isLastPage()) {
                            mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(mViewBottom)
                        } else {
                            mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).removeFooterView(mViewBottom)
                        }

                    }

                    // Both spinners finish with false, which marks the refresh or load-more as
                    // failed.
                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
                        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
                    }
                }))
    }

    /**
     * Shows the host's label only while the list has rows. It does so only when the fragment is
     * attached and mContext is a KindMoreListActivity.
     */
    fun bianjiVisibility(){
        if(activity!=null){
            if(mContext is KindMoreListActivity){
                (mContext as KindMoreListActivity).setBianjiVisibility(if (mList.isEmpty()) View.GONE else View.VISIBLE)
            }

        }
    }


    companion object {
        /**
         * Stores type in the arguments bundle, which onCreate reads back.
         */
        fun newInstance(type: Int = 0): KindMoreBaikeListFragment {
            val KindMoreListFragment = KindMoreBaikeListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            KindMoreListFragment.arguments = bundle
            return KindMoreListFragment
        }
    }

    /**
     * Sets up the vertical list, the divider, the row binding and the click handling, and returns
     * the adapter that becomes mAdapter.
     */
    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: HeaderRecyclerView, list: ArrayList<BaikeInfoBean>): BaseRecyclerAdapter<BaikeInfoBean> {
        recyclerView.setPadding(0, StringUtil.dp2px(8f), 0, 0)
        // Pixel sizes are worked out once here rather than on every bind.
        val dpRadius = StringUtil.dp2px(6f)
        val dpWidth = StringUtil.dp2px(72f)
        val dpHeight = StringUtil.dp2px(72f)
        val mAdapter = object : BaseRecyclerAdapter<BaikeInfoBean>(R.layout.item_baike_tip_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val info = list[position]
                    val root = holder.itemView
                    // In selection mode the row content slides right by 34 dp (22 + 12), which
                    // leaves room for the checkbox.
                    val distance = StringUtil.dp2px(22f) + StringUtil.dp2px(12f)
                    if (info.isShowBianjiBase) {
                        // A duration of 0 applies the translation at once. Both branches set the
                        // offset and visibility explicitly because recycled views keep their old
                        // state.
                        ViewAnimator.animate(root.findViewById<LinearLayout>(R.id.content_layout)).translationX(0f, distance.toFloat()).interpolator(AccelerateDecelerateInterpolator()).duration(0).start()
                        root.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.VISIBLE
                    } else {
                        // Animates from whatever offset the recycled view still has back to 0.
                        ViewAnimator.animate(root.findViewById<LinearLayout>(R.id.content_layout)).translationX(root.findViewById<LinearLayout>(R.id.content_layout).translationX, 0f).interpolator(AccelerateDecelerateInterpolator()).duration(0).start()
                        root.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.GONE
                    }
                    root.findViewById<ImageButton>(R.id.select_tip_img).isSelected = info.isSelectBase
                    // Uses the first photo from the parsed list, or the placeholder drawable when
                    // the list is empty.
                    val photoList = StringUtil.getPhotoRealList(info.photo)
                    if (photoList.isNotEmpty()) {
                        root.findViewById<ImageView>(R.id.content_img).setImageURLRound(photoList[0], dpRadius, false, dpWidth, dpHeight)
                    } else {
                        root.findViewById<ImageView>(R.id.content_img).setImageURLRound(R.drawable.default_placeholder, dpRadius, false, dpWidth, dpHeight)
                    }
                    root.findViewById<TypeFaceTextView>(R.id.citiaoming).text = info.name ?: ""
                    root.findViewById<TypeFaceTextView>(R.id.citiaofenlei).text = info.categoryName ?: ""
                }
            }
        }

        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val info = list[position]
                val view = holder.itemView
                // In selection mode a tap toggles that row's checkbox and its membership in
                // mListId. Otherwise the tap opens CreateBaikeActivity with the bean.
                if (info.isShowBianjiBase) {
                    if (view.findViewById<ImageButton>(R.id.select_tip_img).isSelected) {
                        view.findViewById<ImageButton>(R.id.select_tip_img).isSelected = false
                        info.isSelectBase = false
                        mListId.remove(info)
                    } else {
                        view.findViewById<ImageButton>(R.id.select_tip_img).isSelected = true
                        info.isSelectBase = true
                        mListId.add(info)
                    }
                    // Keeps the buttons in step with the count. With 3 rows, selecting the third
                    // switches select-all to "清空". Unselecting any row switches it back to "全选",
                    // and reaching zero also unsets delete.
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
                    // Ignores rapid repeat taps so the screen is not opened twice.
                    if (baseActivity.isFastClick()) {
                        return
                    }
                    CreateBaikeActivity.newInstance(baseActivity, info.name ?: "", info.categoryName
                            ?: "", info.getCategoryId().toString(), info, info.id)
                }
            }


        })
        val manager = LinearLayoutManager(baseActivity)
        manager.orientation = LinearLayoutManager.VERTICAL
        // A thin gray divider with 12 dp side insets and no line after the last row.
        var itemDecoration = LinearItemDecoration.Builder(mContext)
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_12)
                .setRightPadding(R.dimen.dp_12)
                .setShowLastLine(false)
                .setColorResource(R.color.gray_e1)
                .build()
        recyclerView.addItemDecoration(itemDecoration)
        // A zero change duration stops notifyDataSetChanged from cross-fading rows when the
        // checkboxes toggle.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

}
