/*
 * Shows a paged, pull-to-refresh list of ZuxunListInfoBean entries, each card with an image banner
 * and a two-column detail grid, and lets the user select entries and delete them in bulk.
 * requestData fetches page pageNum into mList and notifies mAdapter; at bind time the card adapter
 * rebuilds each entry's detail rows with initListData and builds its banner with initViewTop. Edit
 * mode is switched from outside through changeTextStatus, which sets isShowBianjiBase on every
 * entry. The selection is kept twice, in each entry's isSelectBase flag and in mListId, and
 * requestDeleteComment sends mListId to the server and drops the flagged entries. The delete bar,
 * the select-all text and the outside manage label are reset together on each first-page load and
 * after each delete.
 */
package homeapp.hzy.app.module.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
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
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.bean.ZuxunListInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.toYearMonthDayVip
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import cn.beldarix.baseframe.widget.imagepick.MyImagePreviewActivity
import cn.beldarix.baseframe.widget.mycardview.CardView
import cn.beldarix.baseframe.widget.pagetrans.ViewPageSlideUtil

import com.github.florent37.viewanimator.ViewAnimator
import com.lzy.ninegrid.ImageInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.TodayZuxunListActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.widget.LayoutTitleWithContent

import rx.android.schedulers.AndroidSchedulers

class TodayZuxunListFragment : BaseFragment() {

    /**
     * Label handed in by changeTextStatus. It stays null until that call, so later resets use ?.
     * and skip it until then.
     */
    private var bianjiText:TextView ?=null
    /**
     * Read from the "type" argument that newInstance writes.
     */
    private var type :Int = 0
    /**
     * Backing list of the card adapter, which gets this same list object. Any change here must be
     * followed by a notify call on mAdapter.
     */
    internal val mList = ArrayList<ZuxunListInfoBean>()
    /**
     * Selected entries, held as object references and kept in step with their isSelectBase flags.
     * requestDeleteComment builds its id string from this list, and the list is cleared whenever
     * edit mode or the page is reset.
     */
    private val mListId = ArrayList<ZuxunListInfoBean>()
    /**
     * Set in initView. Every method that notifies it must run only after the view has been
     * created.
     */
    internal lateinit var mAdapter:BaseRecyclerAdapter<ZuxunListInfoBean>


    /**
     * Returns the refresh layout as the view that the base class ties its empty state to.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById<SmartRefreshLayout>(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
              type = args.getInt("type")
        }
    }

    override fun getLayoutId()= R.layout.fragment_recycler_srl

    /**
     * Scrolls to the top and starts a refresh. The drag rate is set to 1.0 only around the
     * autoRefresh(0) call and put back to 2.5 for manual pulls. Nothing happens before the root
     * layout is set up.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (isInitRoot) {
            (mView.findViewById(R.id.recycler_view) as HeaderRecyclerView).smoothScrollToPosition(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1.0f)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }

    }



    /**
     * Lazy setup: if the view exists but the root was not set up yet, the first time the page
     * becomes visible builds it and loads page 1.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView && isVisibleToUser && !isInitRoot) {
            initRootLayout()
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Builds the root and starts the first load right away, then returns the view that the base
     * class holds.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }


    /**
     * Gives the label that matches the current mode: "完成" while the delete bar is visible,
     * otherwise "管理". It also gives "管理" before the root is set up.
     */
    fun returnSubTitle(): String {
        var s = "管理"
        if (isInitRoot) {
            if (mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility == View.VISIBLE){
                s = "完成"
            }
        }
        return s
    }

    /**
     * Toggles edit mode. Hiding the delete bar clears every entry's edit and selection flags.
     * Showing it sets isShowBianjiBase on every entry, so each card shifts and shows its select
     * icon. Both branches reset select-all and clear mListId. The passed TextView is stored in
     * bianjiText so later loads and deletes can reset it. When mList is empty, or the root is not
     * set up, nothing changes.
     */
    fun changeTextStatus(textview: TextView) {
        if (isInitRoot) {
            bianjiText = textview
            val root = mView
            if (mList.isNotEmpty()) {
                if (root.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility == View.VISIBLE) {
                    textview.text = "管理"
                    root.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
                    root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                    root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                    root.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                    mListId.clear()
                    mList.forEach{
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
                    mList.forEach{
                        it.isShowBianjiBase = true
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Wires the delete and select-all buttons, builds the card adapter over mList, and hooks
     * pull-to-refresh to page 1 and load-more to the next page.
     */
    override fun initView(mView: View) {
        val root = mView
        // The selected state of the delete button is the "at least one chosen" flag. When it is
        // set, a confirm dialog leads to requestDeleteComment; otherwise only a toast appears.
        root.findViewById<TypeFaceTextView>(R.id.delete_text).setOnClickListener {
            if (root.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected) {
                val dialog = AppTipDialogFragment.newInstance("确定删除已选择的数据吗？")
                dialog.setOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        requestDeleteComment()
                    }
                })
                dialog.show(childFragmentManager, AppTipDialogFragment::class.java.name)
            }else{
                mContext.showToast("请至少选择一个")
            }
        }
        // Select-all works as a toggle. Turning it on flags every entry and copies all of them
        // into mListId. Turning it off clears the flags and mListId. The delete button's selected
        // state follows, so delete is enabled only when something is chosen.
        root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).setOnClickListener {
            if (!root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected) {
                root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "清空"
                root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = true
                root.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true
                mListId.clear()
                mList.forEach {
                    it.isSelectBase = true
                    mListId.add(it)
                }
                mAdapter.notifyDataSetChanged()
            } else {
                root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                root.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                mListId.clear()
                mList.forEach {
                    it.isSelectBase = false
                }
                mAdapter.notifyDataSetChanged()
            }
        }
        // The adapter must exist before the refresh listeners can fire requestData, which notifies
        // it.
        mAdapter = initMainRecyclerAdapter(mContext,root.findViewById<HeaderRecyclerView>(R.id.recycler_view),mList)
            root.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener { requestData(true) }
            root.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener { requestData(false) }


    }

      /**
       * Sends the selected ids, then leaves edit mode and removes the deleted entries locally,
       * without reloading the list.
       */
      internal fun requestDeleteComment() {
        setLoading(true)
          // Joins the ids with commas, with no leading comma. For example, entries with ids 3, 7
          // and 9 give "3,7,9".
          var ids = ""
          mListId.forEach {
              if(TextUtils.isEmpty(ids)){
                  ids+= it.id
              }else{
                  ids= "$ids,${it.id}"
              }
          }
        mContext.addSub().add(HttpClient.create().deleteZuxun(ids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this) {
                    override fun next(t: BaseResponse<String>) {
                        setLoading(false)
                        mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
                        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                        bianjiText?.text = "管理"
                        mListId.clear()
                        // Walks from the end so that removeAt(i) only shifts entries that were
                        // already visited. Every remaining entry also loses its edit flag.
                        for(i in mList.size-1 downTo 0){
                            val bean = mList[i]
                            bean.isShowBianjiBase = false
                            if (bean.isSelectBase!!) {
                                mList.removeAt(i)
                            }
                        }
                        mAdapter.notifyDataSetChanged()
                        // Shows the empty view once everything is deleted, and bianjiVisibility
                        // then hides the outside edit button.
                        if (mList.isEmpty()) {
                            setNoDataView()
                        }
                        bianjiVisibility()
                    }
                }))
    }

    /**
     * Shows the loading state, then requests page 1.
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
     * Reloads page 1 only for a logged-in user; otherwise retry does nothing.
     */
    override fun retry() {
        if (mContext.isLogin()) {
            super.retry()
                requestData(true)
        }
    }


    /**
     * isFirst resets paging to page 1 and replaces the list. Otherwise the next page is appended.
     * pageNum moves forward only after a response with data, so a failed load-more asks for the
     * same page again.
     */
    private fun requestData(isFirst: Boolean) {
        if (isFirst) {
            pageNum = 1
        }
            mContext.addSub().add(HttpClient.create().zuXunList(pageNum)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<BasePageInfoBean<ZuxunListInfoBean>>(mContext, this) {
                        override fun next(t: BaseResponse<BasePageInfoBean<ZuxunListInfoBean>>) {
                            // Both refresh and load-more spinners are finished whichever of the
                            // two started this request.
                            showContentView()
                            val data = t.data
                            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
                            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                            if (data != null) {
                                pageNum++
                                isLastPage = data.isIsLastPage
                                // Load-more stays enabled only while the server reports more
                                // pages.
                                mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage)
                                // A first-page load also leaves edit mode, because the old
                                // selection refers to entries that are being replaced.
                                if (isFirst) {
                                    mList.clear()
                                    mListId.clear()
                                    mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
                                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                                    mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                                    bianjiText?.text = "管理"
                                }
                                // Size taken before appending, so the insert notice covers only
                                // the new rows. For example, 10 rows plus a page of 10 gives
                                // notifyItemRangeInserted(10, 10).
                                val position = mList.size
                                if (data.list != null) mList.addAll(data.list)
                                if (isFirst) {
                                    mAdapter.notifyDataSetChanged()
                                } else {
                                    data.list?.let { mAdapter.notifyItemRangeInserted(position, it.size) }
                                }
                                if (mList.isEmpty()) {
                                    setNoDataView()
                                }
                                bianjiVisibility()
                                // The end-of-list footer is shown only on the last page and taken
                                // off again when a refresh brings more pages back.
                                if (isLastPage) {
                                    mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(mViewBottom)
                                } else {
                                    mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).removeFooterView(mViewBottom)
                                }
                            }
                        }

                        // Ends both spinners in their failed state, so the list stays as it was
                        // and the user can pull again.
                        override fun error(errorInfo: String?) {
                            super.error(errorInfo)
                            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
                            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
                        }
                    }))

    }

    /**
     * Tells the host to show its edit control only while entries exist. This applies only when the
     * fragment is attached and the context is a TodayZuxunListActivity.
     */
    internal fun bianjiVisibility() {
        if (activity != null && mContext is TodayZuxunListActivity) {
            (mContext as TodayZuxunListActivity).setBianjiVisibility(if (mList.isEmpty()) View.GONE else View.VISIBLE)
        }
    }

    /**
     * Builds the vertical card list. Each bind sets the edit offset and select icon, rebuilds the
     * banner and the detail grid, and fills the date.
     */
    private fun initMainRecyclerAdapter(baseActivity: BaseActivity,
                                        recyclerView: HeaderRecyclerView,
                                        list: ArrayList<ZuxunListInfoBean>): BaseRecyclerAdapter<ZuxunListInfoBean> {
        recyclerView.setPadding(0, StringUtil.dp2px(8f), 0, 0)
        val mAdapter = object : BaseRecyclerAdapter<ZuxunListInfoBean>(R.layout.item_jinri_zuxun, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val info = list[position]
                    val root = holder.itemView
                    // The card is shifted 22dp + 12dp = 34dp to the right in edit mode, making
                    // room for the select icon. Duration 0 makes the shift immediate.
                    val distance = StringUtil.dp2px(22f) + StringUtil.dp2px(12f)
                    if (info.isShowBianjiBase!!) {
                        ViewAnimator.animate(root.findViewById<CardView>(R.id.content_layout))
                                .translationX(0f,distance.toFloat())
                                .interpolator(AccelerateDecelerateInterpolator())
                                .duration(0)
                                .start()
                        root.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.VISIBLE
                    } else {
                        // Outside edit mode the card moves from wherever it is back to 0, so a
                        // recycled holder that was shifted is restored.
                        ViewAnimator.animate(root.findViewById<CardView>(R.id.content_layout))
                                .translationX(root.findViewById<CardView>(R.id.content_layout).translationX,0f)
                                .interpolator(AccelerateDecelerateInterpolator())
                                .duration(0)
                                .start()
                        root.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.GONE
                    }
                    root.findViewById<ImageButton>(R.id.select_tip_img).isSelected = info.isSelectBase!!
                    // An extra URL is added behind the photo string with a comma, and the combined
                    // string becomes the banner image list; without that URL only the photo string
                    // is used.
                    val str = if ((info.tripAnnounceUrl.isNullOrEmpty())) {
                        ""
                    } else {
                        ",${info.tripAnnounceUrl}"
                    }
                    val listPhoto = StringUtil.getPhotoRealList(info.photo + str)
                    initViewTop(root, listPhoto)

                    // initListData refills info.listBase on every bind, and then the nested grid
                    // is given that list.
                    initListData(info)
                    initMainRecyclerAdapterGrid(baseActivity, root.findViewById(R.id.recycler_view_item), info.listBase!!)

                    root.findViewById<TypeFaceTextView>(R.id.content_time_text).text = toYearMonthDayVip(info.createTime)


                }
            }
        }

        // Clicks only count in edit mode. A click toggles the entry's icon, its isSelectBase flag
        // and its membership in mListId, then updates the two buttons.
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val info = list[position]
                val root = holder.itemView
                if (info.isShowBianjiBase!!) {
                    if (root.findViewById<ImageButton>(R.id.select_tip_img).isSelected) {
                        root.findViewById<ImageButton>(R.id.select_tip_img).isSelected = false
                        info.isSelectBase = false
                        mListId.remove(info)
                    } else {
                        root.findViewById<ImageButton>(R.id.select_tip_img).isSelected = true
                        info.isSelectBase = true
                        mListId.add(info)
                    }
                    // The delete button is enabled while at least one entry is chosen. Select-all
                    // shows "清空" only when every entry is chosen; for example, picking all 3 of 3
                    // entries one by one turns it to "清空".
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
                }else {
                    if(!baseActivity.isFastClick()) {
                    }
                }
            }

        })


        val manager = LinearLayoutManager(baseActivity)
        manager.orientation = LinearLayoutManager.VERTICAL
        // Zero change duration keeps notifyDataSetChanged from cross-fading the cards when edit
        // mode toggles.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.setAdapter(mAdapter)
        return mAdapter
    }


    /**
     * Replaces the entry's detail rows with seven title/content pairs. The last pair, the trip
     * row, joins start time, end time and address, and has span 2, so it fills a whole row of the
     * two-column grid. Null text fields become "".
     */
    internal fun initListData(info: ZuxunListInfoBean) {
        info.listBase!!.clear()
        val title = arrayOf("剧" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "名:", "导" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "演:",
                "影视类型:", "领衔主演:", "今日拍摄演员:", "拍摄地址:", "拍摄行程:")
        val content = arrayOf(info.dramaName ?: "", info.director ?: "", info.movieTypeName ?: "",
                info.mainPerformer ?: "", info.toDayPerformer ?: "", info.takeCity ?: "",info.tripStartTimeStr+"-"+info.tripEndTimeStr+"，"+info.tripTakeAddress)
        val spanSize = intArrayOf(1, 1,1, 1, 1, 1,2)
        for (i in title.indices) {
            val beans = BaseDataBean()
            beans.titleBase = title[i]
            beans.contentBase = content[i]
            beans.spanSizeBase = spanSize[i]
            info.listBase!!.add(beans)
        }
    }

    /**
     * Shows the detail rows in a two-column grid inside the card. Nested scrolling is off, so the
     * outer list does all the scrolling, and each content line is limited to one line.
     */
    internal fun initMainRecyclerAdapterGrid(baseActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<BaseDataBean>): BaseRecyclerAdapter<BaseDataBean> {
        recyclerView.setNestedScrollingEnabled(false)
        val mAdapter = object : BaseRecyclerAdapter<BaseDataBean>(R.layout.item_main_detail, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {

                    val info = list[position]
                    val root = holder.itemView
                    root.findViewById<LayoutTitleWithContent>(R.id.layout_title_content).contentText.text = info.contentBase
                    root.findViewById<LayoutTitleWithContent>(R.id.layout_title_content).contentText.maxLines =1
                    root.findViewById<LayoutTitleWithContent>(R.id.layout_title_content).titleText.text = info.titleBase


                }
            }

        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (!baseActivity.isFastClick()) {
                    val info = list[position]
                }
            }
        })


        val manager = GridLayoutManager(baseActivity, 2)
        // Each row uses its spanSizeBase, and 0 is treated as 1. With 2 columns, span 1 rows pair
        // up side by side and a span 2 row takes a full line.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val info = list[position]
                return if ((info.spanSizeBase == 0)) 1 else info.spanSizeBase
            }
        }

        manager.orientation = GridLayoutManager.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * Sizes the banner to the screen width minus 12dp on each side, at 168dp tall, and builds a
     * looping pager over the image list. The list passed in is changed in place.
     */
    internal fun initViewTop(root: View, mListBanner: ArrayList<String>) {
        val width = App.displayW - StringUtil.dp2px(12f) * 2
        val height = StringUtil.dp2px(168f)
        viewSetLayoutParamsWh(root.findViewById<FrameLayout>(R.id.viewpager_layout_main_top), width, height)
        // Pad both ends with copies so the banner can scroll endlessly
        if (mListBanner.size > 1) {
            // For a list [A, B, C] this gives [C, A, B, C, A]: the last image in front and the
            // first at the end. A single image is left without copies.
            mListBanner.add(0, mListBanner[mListBanner.size - 1])
            mListBanner.add(mListBanner.size, mListBanner[1])
        }
        val pager = root.findViewById<ViewPager>(R.id.viewpager_main_top)
        val listener = object : ViewPageSlideUtil.AddViewListener {
            override fun addView(position: Int): View {
                val info = mListBanner[position]
                val view = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_banner_shop, null)
                view.findViewById<ImageView>(R.id.image_banner).setImageURLRound(info, 0, false, width, height)
                view.findViewById<TypeFaceTextView>(R.id.text_banner).visibility = View.GONE
                view.findViewById<View>(R.id.view_banner_top).visibility = View.GONE
                view.findViewById<ImageView>(R.id.image_banner).setOnClickListener {
                    if (!mContext.isFastClick()) {
                        val listImgInfo = ArrayList<ImageInfo>()
                        // The preview gets only the real images, without the two end copies. Each
                        // one records this image view's size and its on-screen spot, minus the
                        // status bar height.
                        mListBanner.forEachIndexed { index, it ->
                            if (mListBanner.size > 1 && (index == 0 || index == mListBanner.size - 1)) {
                                return@forEachIndexed
                            }
                            val imageInfo = ImageInfo()
                            imageInfo.bigImageUrl = it
                            imageInfo.thumbnailUrl = it
                            imageInfo.imageViewWidth = view.findViewById<ImageView>(R.id.image_banner).width
                            imageInfo.imageViewHeight = view.findViewById<ImageView>(R.id.image_banner).height
                            val points = IntArray(2)
                            view.findViewById<ImageView>(R.id.image_banner).getLocationInWindow(points)
                            imageInfo.imageViewX = points[0]
                            imageInfo.imageViewY = points[1] - AppUtil.getStatusBar(mContext)
                            listImgInfo.add(imageInfo)
                        }
                        LogUtil.show("=====点击position:${position}=====实际position:${if (position == 0) listImgInfo.size - 1
                        else if (position == mListBanner.size - 1) 0 else position - 1}", "position")
                        val intent = Intent(mContext, MyImagePreviewActivity::class.java)
                        val bundleVp = Bundle()
                        bundleVp.putSerializable("IMAGE_INFO", listImgInfo)
                        // Maps a pager slot to a real image index: slot 0 (the copy of the last
                        // image) becomes the last index, the final slot becomes 0, and every other
                        // slot k becomes k - 1. For example, with [C, A, B, C, A], slot 2 (B)
                        // becomes index 1.
                        bundleVp.putInt("CURRENT_ITEM", if (position == 0) listImgInfo.size - 1
                        else if (position == mListBanner.size - 1) 0 else position - 1)
                        intent.putExtras(bundleVp)
                        mContext.startActivity(intent)
                        mContext.overridePendingTransition(0, 0)
                    }
                }
                return view
            }

            // Each page dot is 6dp square with a 4dp left margin, and it starts selected when its
            // index equals lastPosition.
            override fun initPointParams(index: Int, lastPosition: Int): ImageView? {
                val pointImage = ImageView(mContext)
                pointImage.setBackgroundResource(R.drawable.shape_point_selector_line)
                val params = LinearLayout.LayoutParams(StringUtil.dp2px(6f), StringUtil.dp2px(6f))

                pointImage.isSelected = index == lastPosition
                params.leftMargin = StringUtil.dp2px(4f)
                pointImage.layoutParams = params
                return pointImage
            }

            // Keeps selected and unselected dots the same 6dp size; only the selector background
            // marks the current dot.
            override fun selectPointParams(params: ViewGroup.LayoutParams, isSelect: Boolean): ViewGroup.LayoutParams? {
                params.width = StringUtil.dp2px(6f)
                params.height = StringUtil.dp2px(6f)
                return params
            }

        }
        // The util gets the padded list, the listener and the dot container. The pager then uses
        // the util's adapter, and setPoint(false) builds the dots.
        val viewPageSlideUtil = ViewPageSlideUtil(mContext, pager, mListBanner, listener, root.findViewById<LinearLayout>(R.id.point_layout_main_top))
        val adapter = viewPageSlideUtil.SlideViewPagerAdapter()
        root.findViewById<ViewPager>(R.id.viewpager_main_top).adapter = adapter
        viewPageSlideUtil.setPoint(false)

    }

    companion object {

        /**
         * Stores type in the arguments so onCreate can read it back, including when the fragment
         * is recreated.
         */
        fun newInstance(type:Int = 0): TodayZuxunListFragment {
            val fragment = TodayZuxunListFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }
}
