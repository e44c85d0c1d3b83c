/*
 * Shows a paged, pull-to-refresh list of photo groups, each a row with year and month labels above
 * a three-column grid of thumbnails, and offers a manage mode for selecting and removing groups.
 * newInstance stores objectId and isFromMine in the arguments, and onCreate reads them back.
 * onCreateView, or a later visibility change, runs initRootLayout and then initData, which
 * requests page one. requestData pages through photoList using pageNum: the first page replaces
 * mList, later pages append to it, and each success refreshes or extends the outer adapter. Manage
 * state is spread across the delete_layout_parent visibility, the selected flags on quanxuan_text
 * and delete_text, the per-item show and select flags, mListId and the external bianjiText label,
 * and each entry point resets these together.
 */
package homeapp.hzy.app.module.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.toMonthWx
import cn.beldarix.baseframe.util.toYearWx
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import cn.beldarix.baseframe.widget.imagepick.MyImagePreviewActivity
import cn.beldarix.baseframe.widget.layoutmanage.ScrollLinearLayoutManager

import com.lzy.ninegrid.ImageInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.module.dialog.AppTipDialogFragment

import rx.android.schedulers.AndroidSchedulers

/**
 * 图片盒子
 */
class PhotoListFragment : BaseFragment() {
    companion object {
        /**
         * Defaults are objectId 0 and isFromMine false. onCreate reads back the same keys, so
         * renaming a key on only one side leaves the defaults in place without any error.
         */
        fun newInstance(
                objectId: Int = 0, isFromMine: Boolean = false
        ): PhotoListFragment {
            val fragment = PhotoListFragment()
            val bundle = Bundle()
            bundle.putInt(
                    "objectId", objectId
            )
            bundle.putBoolean("isFromMine", isFromMine)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Sent with every photoList request as the second argument, after pageNum.
     */
    private var objectId = 0
    /**
     * Column count of each inner grid. It sets the GridLayoutManager span and also divides the
     * available width in initPhotoRecyclerAdapter.
     */
    private var spanCount = 3
    /**
     * Its negation is passed to initSrlRecycler.
     */
    private var isFromMine = false//是否是来自我的相册
    /**
     * Assigned in initView. changeTextStatus, the select-all handler, requestDeleteComment and
     * requestData all call it, so none of them may run before initView.
     */
    lateinit var mAdapter: BaseRecyclerAdapter<DataInfoBean>
    /**
     * Holds one group per outer row. It is filled by requestData and shared by reference with the
     * outer adapter, which is why each change to it is followed by a notify call.
     */
    val mList = ArrayList<DataInfoBean>()
    /**
     * Width available to a group's grid. It is computed in initMainRecyclerAdapter before any row
     * binds, and read when each row builds its inner grid.
     */
    private var mWidth = 0//宽度
    /**
     * Items chosen for deletion. It is cleared when manage mode is entered or left, when
     * select-all is switched off, after a removal, and when a first page loads.
     */
    val mListId = ArrayList<DataInfoBean>()
    /**
     * Label handed in through changeTextStatus. It stays null until that call happens with the
     * root built; afterwards requestDeleteComment and first-page loads reset it to the manage
     * caption.
     */
    private var bianjiText: TextView? = null

    override fun getEmptyLayout(): View {
        return getMView().findViewById<SmartRefreshLayout>(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Without arguments, objectId stays 0 and isFromMine stays false.
            objectId = arguments!!.getInt("objectId")
            isFromMine = arguments!!.getBoolean("isFromMine")
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_srl
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Acts only once the root layout exists. It scrolls back to the top and triggers a refresh
        // with no delay, lowering headerMaxDragRate to 1 around the autoRefresh call and setting
        // it back to 2.5 afterwards.
        if (isInitRoot()) {
            getMView().findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            getMView().findViewById<SmartRefreshLayout>(R.id.srl).headerMaxDragRate = 1f
            getMView().findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
            getMView().findViewById<SmartRefreshLayout>(R.id.srl).headerMaxDragRate = 2.5f
        }
    }

    /**
     * 处理切换事件
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Lazy path: if the view exists and the fragment becomes visible before its root is built,
        // it builds the root and starts the first load, the same two steps onCreateView takes.
        if (isInitView()) {
            if (isVisibleToUser) {
                if (!isInitRoot()) {
                    initRootLayout()
                    initData()
                }
            }}}

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Root setup and the page-one request run on every view creation, and getMView then
        // returns the built view.
        initRootLayout()
        initData()
        return getMView()
    }

    /**
     * 返回右上角的状态
     */
    fun returnSubTitle(): String {
        // Gives the caption the external label should show: manage when the root is not built or
        // the delete panel is hidden, and done while the panel is visible, so it mirrors the state
        // that changeTextStatus toggles.
        return if (!isInitRoot()) {
            "管理"
        } else if (getMView().findViewById<LinearLayout>(R.id.delete_layout_parent).visibility == View.VISIBLE) {
            "完成"
        } else {
            "管理"
        }
    }

    /**
     * 改变管理和完成的状态
     */
    fun changeTextStatus(textview: TextView) {
        if (isInitRoot()) {
            // The label is stored before the empty check, so later resets can still update it.
            // However, the mode never switches while mList is empty.
            bianjiText = textview
            if (mList.isEmpty()) {
                return
            }
            // Leaving manage mode hides the panel and resets the select-all and delete flags. It
            // also clears both the show and select flags on every item, so no selection carries
            // over.
            if (getMView().findViewById<LinearLayout>(R.id.delete_layout_parent).visibility == View.VISIBLE) {
                textview.text = "管理"
                getMView().findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
                getMView().findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                getMView().findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                getMView().findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                mListId.clear()
                mList.forEach {
                    it.setShowBianjiBase(false)
                    it.setSelectBase(false)
                }
                mAdapter.notifyDataSetChanged()
            } else {
                // Entering manage mode shows the per-item edit marks and starts with an empty
                // mListId. Item select flags are left as they are here.
                textview.text = "完成"
                getMView().findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.VISIBLE
                getMView().findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                getMView().findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                getMView().findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                mListId.clear()
                mList.forEach {
                    it.setShowBianjiBase(true)
                }
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun initView(mView: View) {
        mView.findViewById<TypeFaceTextView>(R.id.delete_text).setOnClickListener {
            // The selected flag on delete_text marks that something is chosen. Only then does a
            // confirmation dialog appear, and confirming runs requestDeleteComment; otherwise a
            // toast asks for at least one choice.
            if (mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected) {
                val appTipDialogFragment = AppTipDialogFragment.newInstance("确定删除已选择的数据吗？")
                appTipDialogFragment.onDismissListener = object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        requestDeleteComment()
                    }
                }
                appTipDialogFragment.show(childFragmentManager, AppTipDialogFragment::class.java.name)
            } else {
                mContext.showToast("请至少选择一个")
            }
        }
        /**
         * 点击全选
         */
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).setOnClickListener {
            // The selected state of quanxuan_text is the toggle. When it is off, every item is
            // marked selected and copied into mListId, the button switches to the clear caption,
            // and delete is enabled. When it is on, everything is unselected and mListId is
            // emptied.
            if (!mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected) {
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "清空"
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = true
                mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true
                mListId.clear()
                mList.forEach {
                    it.setSelectBase(true)
                    mListId.add(it)
                }
                mAdapter.notifyDataSetChanged()
            } else {
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                mListId.clear()
                mList.forEach {
                    it.setSelectBase(false)
                }
                mAdapter.notifyDataSetChanged()
            }
        }
        // The adapter must exist before the refresh listeners can fire, because their requestData
        // callbacks notify mAdapter.
        mAdapter = initMainRecyclerAdapter(mContext, mView.findViewById(R.id.recycler_view), mList)
        mContext.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), !isFromMine)
        // Pulling down reloads from page one; pulling up appends the next page.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener {
            requestData(false)
        }
    }

    /**
     * 删除已选中的数据
     */
    fun requestDeleteComment() {
        setLoading(true)
        var ids = ""
        mListId.forEach {
            if (TextUtils.isEmpty(ids)) {
                ids += "${it.getIdBase()}"
            } else {
                ids += ",${it.getIdBase()}"
            }
        }
        setLoading(false)
        // The change is applied to the local list: the manage panel and buttons are reset, the
        // label returns to the manage caption, and then every selected row is dropped.
        getMView().findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
        getMView().findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
        getMView().findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
        getMView().findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
        bianjiText?.text = "管理"
        mListId.clear()
        // Walking from the end keeps removeAt from shifting indices not yet visited. For example,
        // with rows 0 to 3 and rows 1 and 2 selected, index 3 is kept, 2 and then 1 are removed,
        // and 0 stays in place. Edit marks are cleared on every row along the way.
        var index = mList.size - 1
        while (index >= 0) {
            mList[index].setShowBianjiBase(false)
            if (mList[index].isSelectBase()) {
                mList.removeAt(index)
            }
            index--
        }
        mAdapter.notifyDataSetChanged()
        // If nothing is left, the no-data view is shown.
        if (mList.isEmpty()) {
            setNoDataView()
        }
        bianjiVisibility()
    }


    private fun initData() {
        // Shows the loading state before requesting page one; a successful response then calls
        // showContentView.
        showLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
        } else {
        }
    }

    override fun retry() {
        super.retry()
        // Retry always restarts from page one.
        requestData(true)
    }

    override fun requestSearchData(isFirst: Boolean) {
        // Ignored until the root layout exists, because requestData's callbacks look up views
        // inside it.
        if (isInitRoot()) {
            requestData(isFirst)
        }
    }

    /**
     * 请求数据
     */
    private fun requestData(isFirst: Boolean) {
        // A first-page request resets pageNum to 1. pageNum advances only when a response carries
        // data, so a failed or empty call leads the next load-more to ask for the same page.
        if (isFirst) {
            pageNum = 1
        }
        // The subscription is added to the activity's addSub collection, and results are observed
        // on the main thread, where the views are changed.
        mContext.addSub().add(
                HttpClient.create()
                        .photoList(pageNum, objectId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<BasePageInfoBean<DataInfoBean>>(mContext, this) {
                            override fun next(t: BaseResponse<BasePageInfoBean<DataInfoBean>>) {
                                showContentView()
                                val data = t.data
                                if (data != null) {
                                    pageNum++
                                    isLastPage = data.isIsLastPage
                                    getMView().findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage)
                                    getMView().findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
                                    getMView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                                    // A first page discards the previous rows and any manage-mode
                                    // state, so a refresh always returns to the normal view.
                                    if (isFirst) {
                                        mList.clear()
                                        mListId.clear()
                                        getMView().findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
                                        getMView().findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                                        getMView().findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                                        getMView().findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                                        bianjiText?.text = "管理"
                                    }
                                    // position is the old size, captured before appending, so the
                                    // insert notice starts at the first new row. For example, 20
                                    // existing rows plus 10 returned gives
                                    // notifyItemRangeInserted(20, 10).
                                    val position = mList.size
                                    if (data.list != null) mList.addAll(data.list)
                                    if (isFirst) {
                                        mAdapter.notifyDataSetChanged()
                                    } else {
                                        data.list?.let {
                                            mAdapter.notifyItemRangeInserted(position, it.size)
                                        }
                                    }
                                    if (mList.isEmpty()) {
                                        setNoDataView()
                                    }
                                    bianjiVisibility()
                                    // mViewBottom is attached as a footer on the last page and
                                    // removed otherwise.
                                    if (isLastPage) {
                                        getMView().findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(mViewBottom)
                                    } else {
                                        getMView().findViewById<HeaderRecyclerView>(R.id.recycler_view).removeFooterView(mViewBottom)
                                    }
                                } else {
                                    // A response without data only ends the spinners, leaving the
                                    // rows and pageNum unchanged.
                                    getMView().findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
                                    getMView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                                }
                            }

                            override fun error(errorInfo: String?) {
                                super.error(errorInfo)
                                // Both spinners finish with false, which reports the refresh or
                                // load-more as unsuccessful.
                                getMView().findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
                                getMView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
                            }
                        })
        )
    }

    fun bianjiVisibility() {
    }

    private fun initMainRecyclerAdapter(
            baseActivity: BaseActivity, recyclerView: RecyclerView,
            list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // mWidth is the display width minus dp2px(40f) and dp2px(12f). For example, if those come
        // to 120 and 36 on a 1080-wide display, mWidth is 924.
        val dpWidth = StringUtil.dp2px(40f)
        val dpMargin = StringUtil.dp2px(12f)
        recyclerView.setPadding(0, dpMargin, 0, 0)
        mWidth = App.getDisplayW() - dpWidth - dpMargin
        val mAdapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.item_photo_list_recycler, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val info = list[position]

                    holder.itemView.run {
                        // The year label is hidden when the item's creation year matches the
                        // current year and shown otherwise; its text is set either way.
                        if (toYearWx(System.currentTimeMillis()) == toYearWx(info.getCreateTime())) {
                            findViewById<TypeFaceTextView>(R.id.year_text).visibility = View.GONE
                        } else {
                            findViewById<TypeFaceTextView>(R.id.year_text).visibility = View.VISIBLE
                        }
                        findViewById<TypeFaceTextView>(R.id.year_text).text = toYearWx(info.getCreateTime())
                        findViewById<TypeFaceTextView>(R.id.month_text).text = toMonthWx(info.getCreateTime())
                        // Each bind builds a new grid adapter over info.getGoodsList(), so a
                        // recycled row does not keep the previous group's photos.
                        this@PhotoListFragment.initPhotoRecyclerAdapter(
                                baseActivity,
                                findViewById<RecyclerView>(R.id.recycler_view_photo),
                                info.getGoodsList()
                        )
                    }
                }
            }
        }
        val manager = ScrollLinearLayoutManager(baseActivity)
        manager.orientation = LinearLayoutManager.VERTICAL
        // A change duration of 0 makes change animations instant when rows redraw after notify
        // calls.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    fun initPhotoRecyclerAdapter(
            baseActivity: BaseActivity, recyclerView: RecyclerView,
            list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // Nested scrolling is turned off, so the outer list handles scrolling.
        recyclerView.isNestedScrollingEnabled = false
        val padding = StringUtil.dp2px(12f)
        val paddingTop = StringUtil.dp2px(6f)
        val sc = StringUtil.dp2px(6f)
        // The right padding is reduced by the cell gap sc, because each cell already pads sc on
        // its right side; this keeps both outer gutters at padding.
        val scRight = padding - sc
        recyclerView.setPadding(padding, 0, scRight, 0) //减去item的间距
        // Example with mWidth 924, padding 36, and sc and paddingTop both 18: scRight is 18,
        // bWidth is (924 - 36 - 18) / 3 = 290, and bHeight is 290 - 18 + 18 = 290. The image
        // inside is 272 square once the cell's right and bottom padding are taken off.
        val bWidth = (mWidth - padding - scRight) / spanCount//宽度
        val bHeight = bWidth - sc + paddingTop
        val mAdapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.item_photo_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val info = list[position]

                    holder.itemView.run {
                        findViewById<FrameLayout>(R.id.img_layout).viewSetLayoutParamsWh(bWidth, bHeight)
                        findViewById<FrameLayout>(R.id.img_layout).setPadding(0, 0, sc, paddingTop)
                        findViewById<ImageView>(R.id.img_photo).viewSetLayoutParamsWh(bWidth - sc, bWidth - sc)
                        // Delete and video marks are always hidden, and the old background and
                        // drawable are cleared before loading, so a recycled cell does not show an
                        // old image while the new one loads. gif_tip_text is passed along to
                        // setImageURLRound.
                        findViewById<ImageView>(R.id.img_delete).visibility = View.GONE
                        findViewById<ImageView>(R.id.video_tip_img).visibility = View.GONE
                        findViewById<ImageView>(R.id.img_photo).setBackgroundResource(0)
                        findViewById<ImageView>(R.id.img_photo).setImageDrawable(null)
                        findViewById<ImageView>(R.id.img_photo).setImageURLRound(
                                info.getUrl(),
                                0,
                                false,
                                bWidth - sc,
                                bWidth - sc,
                                findViewById<TypeFaceTextView>(R.id.gif_tip_text)
                        )
                    }
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (holder is MainViewHolder) {
                    // Taps that FastClickUtil reports as too fast are ignored.
                    if (FastClickUtil.isFastClick()) {
                        return
                    }
                    val view = holder.itemView
                    //图片预览操作
                    val listImgInfo = ArrayList<ImageInfo>()
                    // Builds one ImageInfo per photo in the group. Each entry takes its size and
                    // window position from the tapped cell's img_photo, with the status bar height
                    // subtracted from the y coordinate. The preview then opens at the tapped
                    // position with no transition animation.
                    list.forEach {
                        val info = ImageInfo()
                        info.bigImageUrl = it.getUrl()
                        info.thumbnailUrl = it.getUrl()
                        info.imageViewWidth = view.findViewById<ImageView>(R.id.img_photo).width
                        info.imageViewHeight = view.findViewById<ImageView>(R.id.img_photo).height
                        val point = IntArray(2)
                        view.findViewById<ImageView>(R.id.img_photo).getLocationInWindow(point)
                        info.imageViewX = point[0]
                        info.imageViewY = point[1] - AppUtil.getStatusBar(baseActivity)
                        listImgInfo.add(info)
                    }
                    val intent = Intent(baseActivity, MyImagePreviewActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("IMAGE_INFO", listImgInfo)
                    bundle.putInt("CURRENT_ITEM", position)
                    intent.putExtras(bundle)
                    baseActivity.startActivity(intent)
                    baseActivity.overridePendingTransition(0, 0)
                }
            }
        })
        // A vertical grid with spanCount columns, matching the division used to compute bWidth.
        val manager = GridLayoutManager(baseActivity, spanCount)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }
}
