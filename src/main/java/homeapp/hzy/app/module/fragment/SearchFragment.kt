/*
 * Shows a paged, pull-to-refresh list of BaikeInfoBean entries fetched by keyword from
 * HttpClient.baikeList. Each row holds a looping photo banner, text fields and three nested
 * horizontal or single-column lists. newInstance stores the flags in the arguments and onCreate
 * reads them back. onCreateView and setUserVisibleHint build the root layout and call initData,
 * which loads at once in non-search mode; in search mode loading waits for requestSearchData.
 * requestData, the refresh callbacks and the adapter share pageNum, isLastPage and mList, so a
 * refresh restarts at page 1 and load-more appends; image taps open MyImagePreviewActivity.
 */
package homeapp.hzy.app.module.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.bean.BaikeInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.MyRecyclerView
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration
import cn.beldarix.baseframe.widget.imagepick.MyImagePreviewActivity
import cn.beldarix.baseframe.widget.layoutmanage.ScrollLinearLayoutManager
import cn.beldarix.baseframe.widget.pagetrans.ViewPageSlideUtil

import com.lzy.ninegrid.ImageInfo
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTitleWithContent

import java.util.ArrayList

import rx.android.schedulers.AndroidSchedulers

class SearchFragment : BaseFragment(){

    companion object {
        /**
         * The "type" argument is always written as 0 and only isSearch varies; the default of
         * false gives the mode that starts loading as soon as the view is built.
         */
        fun newInstance(isSearch: Boolean = false ): SearchFragment {
            val fragment = SearchFragment()
            val args = Bundle()
            args.putBoolean("isSearch",isSearch)
            args.putInt("type", 0)
            fragment.arguments =args
            return fragment
        }
    }
    /**
     * When true, initData skips the first request, so data arrives only through requestSearchData.
     */
    private  var isSearch : Boolean = false

    /**
     * Hands the base class the refresh layout R.id.srl as its empty layout.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById<SmartRefreshLayout>(R.id.srl)
    }


    private  var type : Int = 0
    /**
     * Reads back both values written by newInstance; without arguments, type stays 0 and isSearch
     * stays false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
            isSearch = it.getBoolean("isSearch")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_srl
    }
    /**
     * Lazy path for paged fragments: once the base class reports the view as ready and this page
     * becomes visible while isInitRoot is still false, it builds the root layout and runs
     * initData.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isInitView && isVisibleToUser && !isInitRoot){
            initRootLayout()
            initData()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Always builds the root layout and calls initData on view creation; in search mode
        // initData does nothing, so the list stays empty until requestSearchData is called.
        initRootLayout()
        initData()
        return mView
    }


    /**
     * Acts only after the root layout exists: it scrolls the list to the top and starts a refresh
     * as if the user had pulled down, which runs requestData(true).
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if(isInitRoot){
            mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            // The drag rate is lowered to 1 just around the programmatic autoRefresh and set back
            // to 2.5 right after, so manual pulls keep the larger rate.
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }


    override fun initView(mView: View) {
        mView.apply {
            // mList is handed to the adapter by reference, so requestData only mutates mList and
            // notifies mAdapter instead of replacing the adapter data.
            mAdapter = initMainRecyclerAdapter(mContext,findViewById<HeaderRecyclerView>(R.id.recycler_view),mList)

            val header = MaterialHeader(mContext)
            header.setColorSchemeColors(resources.getColor(R.color.red_f0))
            findViewById<SmartRefreshLayout>(R.id.srl).setRefreshHeader(header)
            // A pull-down restarts paging at page 1, and a pull-up asks for the page held in
            // pageNum.
            findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener { requestData(true) }
            findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener { requestData(false) }
        }
    }

    /**
     * Search entry point, ignored until isInitRoot is true. In search mode an empty list gets the
     * full loading view, while a list that already has rows gets the lighter setLoading(true) only
     * when the fragment is visible to the user.
     */
    override fun requestSearchData(isFirst: Boolean) {
        if(isInitRoot){
            if(isSearch){
                if(mList.isEmpty()){
                    showLoading()
                }else if(isUserVisible) {
                    setLoading(true)
                }
            }
            requestData(isFirst)
        }

    }
    /**
     * Only non-search mode loads here, showing the loading view and fetching page 1.
     */
    private fun initData() {
        if(!isSearch){
            showLoading()
            requestData( true)
        }
    }
    override fun onResume() {
        super.onResume()
        if(!isInitRoot){
        }
    }

    /**
     * Retry from the error state reloads from page 1 behind the loading view.
     */
    override  fun retry() {
        showLoading()
        requestData( true)
    }

    /**
     * Resets pageNum to 1 only when isFirst is true; otherwise it reuses the pageNum left by the
     * last successful response, which is how load-more asks for the following page.
     */
    private fun requestData( isFirst: Boolean) {
        if(isFirst){
            pageNum =1
        }
        mContext.apply {
            // The subscription is registered through the host activity's addSub(), and results are
            // observed on the Android main thread so the views can be touched in next and error.
            addSub().add(HttpClient.create().baikeList(
                            pageNum,keyWord) .observeOn(AndroidSchedulers.mainThread()).subscribe(object :  HttpObserver<BasePageInfoBean<BaikeInfoBean>>(mContext, this@SearchFragment) {
                        override fun next(t: BaseResponse<BasePageInfoBean<BaikeInfoBean>>) {
                            setLoading(false)
                            showContentView()
                            // Everything below runs only when the response carries data; a null
                            // data leaves pageNum, the list and the refresh and load-more state as
                            // they were.
                            t.data?.apply {
                                // pageNum moves one step ahead after each page with data: a
                                // refresh sends 1 and leaves 2, so the next load-more sends 2 and
                                // leaves 3.
                                pageNum++
                                isLastPage = this.isIsLastPage
                                // Load-more is disabled once the server marks the last page, and
                                // both the refresh and load-more spinners are closed whichever one
                                // started the request.
                                mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage)
                                mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
                                mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                                if(isFirst) mList.clear()
                                // position is the size before appending; with 10 rows and a new
                                // page of 10, notifyItemRangeInserted(10, 10) animates only the
                                // added rows, while a first page clears the list and redraws
                                // everything.
                                val position = mList.size
                                if (this.list != null) mList.addAll(this.list)
                                if(isFirst){
                                    mAdapter.notifyDataSetChanged()
                                }else{
                                    this.list?.let {
                                        mAdapter.notifyItemRangeInserted(position, it.size)
                                    }
                                }

                                // An empty list after a first load, or after appending an empty
                                // page to an empty list, switches to the no-data view.
                                if(mList.isEmpty())setNoDataView()

                                // The bottom footer mViewBottom is shown only on the last page and
                                // is removed whenever more pages remain.
                                if(isLastPage){
                                    mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(mViewBottom)
                                }else{
                                    mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).removeFooterView(mViewBottom)
                                }
                            }
                        }

                        override fun error(errorInfo: String?) {
                            //服务端错误
                            super.error(errorInfo)
                            // Both spinners are closed with false so the refresh layout marks the
                            // request as failed; mList and pageNum stay unchanged, so the same
                            // page can be asked for again.
                            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
                            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)

                        }
                    }))
        }

    }

    /**
     * Created in initView and bound to mList; requestData uses it only for change notifications.
     */
    private lateinit var mAdapter: BaseRecyclerAdapter<BaikeInfoBean>
    val mList = ArrayList<BaikeInfoBean>()



    /**
     * Builds the outer vertical list; each row fills its banner, texts and three nested lists from
     * one BaikeInfoBean.
     */
    private fun initMainRecyclerAdapter(context : BaseActivity,  recyclerView: HeaderRecyclerView, list: ArrayList<BaikeInfoBean>):BaseRecyclerAdapter<BaikeInfoBean>{
        val mAdapter = object : BaseRecyclerAdapter<BaikeInfoBean>(R.layout.item_baike_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }
            override fun initView(mHolder: RecyclerView.ViewHolder, position: Int) {
                if (mHolder is MainViewHolder) {
                    mHolder.itemView.apply {

                        // The bind order is: banner from the photo list, description, source line,
                        // title, then the attribute, dining and gallery lists built from
                        // customizeContentJson, customizeWorksJson and galleryList. Missing text
                        // fields become empty strings, so the source line may show just the
                        // separators.
                        val bean = list[position]

                        //图片
                        val photoList = StringUtil.getPhotoRealList(bean.photo)
                        // The list that StringUtil.getPhotoRealList returns for bean.photo goes
                        // straight to initViewTop, which pads it for looping.
                        initViewTop(this,photoList)

                        //简介
                        findViewById<TypeFaceTextView>(R.id.description_text).text = bean.description?:""
                        //资料来源
                        findViewById<TypeFaceTextView>(R.id.ziliao_text).text = "${bean.articleName?:""}.${bean.publishTimeStr?:""}【引用日期${bean.quoteTimeStr?:""}】"

                        //标题
                        findViewById<LayoutTitleWithContent>(R.id.layout_title_content).contentText.text = bean.name?:""
                        // The fixed title label is followed by the empty_text_one string resource,
                        // and the padding is cleared so it lines up with the content text.
                        findViewById<LayoutTitleWithContent>(R.id.layout_title_content).titleText.text = "词条名${getString(R.string.empty_text_one)}"
                        findViewById<LayoutTitleWithContent>(R.id.layout_title_content).titleText.setPadding(0,0,0,0)
                        //基本属性
                        initMainRecyclerAdapterGrid(context,findViewById<MyRecyclerView>(R.id.recycler_view_item),bean.customizeContentJson)
                        //餐饮
                        initCanyanRecyclerAdapter(context,findViewById<MyRecyclerView>(R.id.recycler_view_canyin),bean.customizeWorksJson)
                        //图片
                        initTupianRecyclerAdapter(context,findViewById<MyRecyclerView>(R.id.recycler_view_tupian),bean.galleryList)
                    }
                }
            }
        }

        val manager = ScrollLinearLayoutManager(context)
        manager.orientation = RecyclerView.VERTICAL
        // Draws 0.5dp gray_e1 dividers inset 12dp on each side, with no line under the last row.
        val itemDecoration = LinearItemDecoration.Builder(mContext)
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_12)
                .setRightPadding(R.dimen.dp_12)
                .setShowLastLine(false)
                .setColorResource(R.color.gray_e1)
                .build()
        recyclerView.addItemDecoration(itemDecoration)

        val animator = recyclerView.getItemAnimator()!!
        // A change duration of 0 means item change notifications apply without a crossfade.
        animator.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.setAdapter(mAdapter)
        return mAdapter
    }
    /**
     * Horizontal list of dining entries: each shows a rounded 80x60dp image from photo plus the
     * name, and a tap opens the image preview.
     */
    fun initCanyanRecyclerAdapter(context : BaseActivity,  recyclerView: RecyclerView, list: MutableList<BaikeInfoBean.CustomizeWorksJsonBean>): BaseRecyclerAdapter<BaikeInfoBean.CustomizeWorksJsonBean> {
        val mWidth = StringUtil.dp2px(80f)
        val mHeight = StringUtil.dp2px(60f)
        val mAdapter = object : BaseRecyclerAdapter<BaikeInfoBean.CustomizeWorksJsonBean>(R.layout.item_baike_canyan, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }
            override fun initView(mHolder: RecyclerView.ViewHolder, position: Int) {
                if (mHolder is MainViewHolder) {
                    mHolder.itemView.apply {

                        val bean = list[position]

                        findViewById<ImageView>(R.id.canyan_img).setImageURLRound(bean.photo, 0, false, mWidth, mHeight)
                        findViewById<TypeFaceTextView>(R.id.canyan_text).text = bean.name?:""

                    }
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemClickListener(position: Int, mHolder: RecyclerView.ViewHolder) {
                // isFastClick on the activity filters rapid repeated taps before any preview is
                // opened.
                if (!context.isFastClick()) {
                    val imageView = mHolder.itemView
                    val imageInfos = ArrayList<ImageInfo>()
                    // One ImageInfo is built per entry, but the size and window position of the
                    // tapped item's image view are recorded for every entry, so all preview
                    // entries share the tapped item's bounds.
                    for (i in list.indices) {
                        val info = ImageInfo()
                        info.bigImageUrl = list[i].photo?:""
                        info.thumbnailUrl = list[i].photo?:""
                        info.imageViewWidth = imageView.findViewById<ImageView>(R.id.canyan_img).width
                        info.imageViewHeight = imageView.findViewById<ImageView>(R.id.canyan_img).height
                        val points = IntArray(2)
                        imageView.findViewById<ImageView>(R.id.canyan_img).getLocationInWindow(points)
                        info.imageViewX = points[0]
                        // The y position is the window y minus the value of AppUtil.getStatusBar.
                        info.imageViewY = points[1] - AppUtil.getStatusBar(context)
                        imageInfos.add(info)
                    }
                    val intent1 = Intent(context, MyImagePreviewActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("IMAGE_INFO", imageInfos)
                    // CURRENT_ITEM is the tapped adapter position, which matches the list index
                    // because no entries are added or skipped.
                    bundle.putInt("CURRENT_ITEM", position)
                    intent1.putExtras(bundle)
                    context.startActivity(intent1)
                    // Passing 0 and 0 turns off the default activity transition when the preview
                    // opens.
                    context.overridePendingTransition(0, 0)

                }
            }
        })

        val manager = LinearLayoutManager(context)
        manager.orientation = RecyclerView.HORIZONTAL
        val animator = recyclerView.itemAnimator!!
        animator.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }
    /**
     * Same pattern as the dining list, but for galleryList: only an image from url is shown, and
     * the preview list uses url directly without a null fallback.
     */
    fun initTupianRecyclerAdapter(context : BaseActivity,  recyclerView: RecyclerView, list: MutableList<BaikeInfoBean.GalleryListBean>): BaseRecyclerAdapter<BaikeInfoBean.GalleryListBean> {
        val mWidth = StringUtil.dp2px(80f)
        val mHeight = StringUtil.dp2px(60f)
        val mAdapter = object : BaseRecyclerAdapter<BaikeInfoBean.GalleryListBean>(R.layout.item_baike_tupian, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }
            override fun initView(mHolder: RecyclerView.ViewHolder, position: Int) {
                if (mHolder is MainViewHolder) {
                    mHolder.itemView.apply {

                        val bean = list[position]

                        findViewById<ImageView>(R.id.tupian_img).setImageURLRound(bean.url, 0, false, mWidth, mHeight)


                    }
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemClickListener(position: Int, mHolder: RecyclerView.ViewHolder) {
                if (!context.isFastClick()) {
                    val imageView = mHolder.itemView
                    val imageInfos = ArrayList<ImageInfo>()
                    for (i in list.indices) {
                        val info = ImageInfo()
                        info.bigImageUrl = list[i].url
                        info.thumbnailUrl = list[i].url
                        info.imageViewWidth = imageView.findViewById<ImageView>(R.id.tupian_img).width
                        info.imageViewHeight = imageView.findViewById<ImageView>(R.id.tupian_img).height
                        val points = IntArray(2)
                        imageView.findViewById<ImageView>(R.id.tupian_img).getLocationInWindow(points)
                        info.imageViewX = points[0]
                        info.imageViewY = points[1] - AppUtil.getStatusBar(context)
                        imageInfos.add(info)
                    }
                    val intent1 = Intent(context, MyImagePreviewActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("IMAGE_INFO", imageInfos)
                    bundle.putInt("CURRENT_ITEM", position)
                    intent1.putExtras(bundle)
                    context.startActivity(intent1)
                    context.overridePendingTransition(0, 0)

                }
            }
        })

        val manager = LinearLayoutManager(context)
        manager.orientation = RecyclerView.HORIZONTAL
        val animator = recyclerView.itemAnimator!!
        animator.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }
    /**
     * Single-column list of name and value pairs; nested scrolling is turned off so the outer list
     * handles scrolling.
     */
    fun initMainRecyclerAdapterGrid(context : BaseActivity,  recyclerView: RecyclerView, list: MutableList<BaikeInfoBean.CustomizeContentJsonBean>):BaseRecyclerAdapter<BaikeInfoBean.CustomizeContentJsonBean>{
        recyclerView.isNestedScrollingEnabled = false
        val mAdapter = object : BaseRecyclerAdapter<BaikeInfoBean.CustomizeContentJsonBean>(R.layout.item_main_detail, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }
            override fun initView(mHolder: RecyclerView.ViewHolder, position: Int) {
                if (mHolder is MainViewHolder) {

                    val bean = list[position]

                    mHolder.itemView.apply {

                        // Names shorter than 4 characters are padded: a 2-character name gives
                        // xiaoyu = 2, so two empty_text_one strings are appended, while names of 4
                        // or more characters stay as they are.
                        var showContent = bean.name?:""
                        val xiaoyu = 4 - showContent.length
                        if (xiaoyu > 0) {
                            for (i in 0 until xiaoyu) {
                                showContent += resources.getString(R.string.empty_text_one)
                            }
                        }

                        findViewById<LayoutTitleWithContent>(R.id.layout_title_content).contentText.text = bean.values?:""
                        findViewById<LayoutTitleWithContent>(R.id.layout_title_content).titleText.text = showContent
                        findViewById<LayoutTitleWithContent>(R.id.layout_title_content).titleText.setPadding(0,0,0,0)

                    }
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemClickListener(position: Int, mHolder: RecyclerView.ViewHolder) {
                // Taps pass the fast-click check but trigger no action.
                if (!context.isFastClick()) {
                    val bean = list[position]
                }
            }
        })

        // A GridLayoutManager with span count 1 lays the rows out one per line, vertically.
        val manager = GridLayoutManager(context,1)
        manager.orientation = RecyclerView.VERTICAL
        val animator = recyclerView.itemAnimator!!
        animator.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }



    /**
     * Sets up the row's photo banner: the frame is screen width minus 12dp on each side and 168dp
     * high, and the same size is passed to the image loader.
     */
    fun initViewTop(mView : View,mListBanner: ArrayList<String>) {

        var width = (App.displayW - 2 * StringUtil.dp2px(12f) ).toInt()
        var height =  (StringUtil.dp2px(168f) ).toInt()
        mView.findViewById<FrameLayout>(R.id.viewpager_layout_main_top).viewSetLayoutParamsWh(width, height)

        // For looping, a list of more than one image gets a copy of its last item added in front
        // and a copy of its first item added at the end: [A, B, C] becomes [C, A, B, C, A]. A
        // single-image list stays as it is.
        if (mListBanner.size > 1) {
            mListBanner.add(0, mListBanner[mListBanner.size - 1])
            mListBanner.add(mListBanner.size, mListBanner[1])
        }
        val viewPageSlideUtil = ViewPageSlideUtil(mContext,mView.findViewById<ViewPager>(R.id.viewpager_main_top), mListBanner, object : ViewPageSlideUtil.AddViewListener {

            override fun addView(position: Int): View {
                var imgUrl = mListBanner[position]

                val view = LayoutInflater.from(mContext).inflate(R.layout.item_banner_shop, null)

                view.findViewById<ImageView>(R.id.image_banner).setImageURLRound(imgUrl, 0, false, width, height)
                view.findViewById<TypeFaceTextView>(R.id.text_banner).visibility = View.GONE
                view.findViewById<View>(R.id.view_banner_top).visibility = View.GONE

                view.findViewById<ImageView>(R.id.image_banner).setOnClickListener {
                    if (!mContext.isFastClick()) {

                        val imageViewImageInfo = ArrayList<ImageInfo>()
                        for (i in mListBanner.indices) {
                            //去除无用图片
                            if(mListBanner.size <= 1 || (i != 0 && i != mListBanner.size - 1)){
                                // Only the real images go into the preview: when the list has more
                                // than one entry, index 0 and the last index are skipped, so [C,
                                // A, B, C, A] gives [A, B, C].
                                val imageInfo = ImageInfo()
                                imageInfo.bigImageUrl = mListBanner[i]
                                imageInfo.thumbnailUrl = mListBanner[i]
                                imageInfo.imageViewWidth = view.findViewById<ImageView>(R.id.image_banner).width
                                imageInfo.imageViewHeight = view.findViewById<ImageView>(R.id.image_banner).height
                                val points = IntArray(2)
                                view.findViewById<ImageView>(R.id.image_banner).getLocationInWindow(points)
                                imageInfo.imageViewX = points[0]
                                imageInfo.imageViewY = points[1] - AppUtil.getStatusBar(mContext)
                                imageViewImageInfo.add(imageInfo)
                            }
                        }
                        // Maps the pager position to the preview index, using the same formula as
                        // CURRENT_ITEM below. With [C, A, B, C, A], position 0 (copy of C) maps to
                        // 2, position 4 (copy of A) maps to 0, and position 2 (B) maps to 1. A
                        // one-image list gives index 0.
                        LogUtil.show("=====点击position:$position=====实际position:${if(position ==0) imageViewImageInfo.size -1 else if(position == mListBanner.size -1) 0 else position -1}","position")

                        val intent = Intent(mContext, MyImagePreviewActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable("IMAGE_INFO", imageViewImageInfo)
                        //打开动画，图片的下标
                        bundle.putInt("CURRENT_ITEM", if(position ==0) imageViewImageInfo.size -1 else if(position == mListBanner.size -1) 0 else position -1)
                        intent.putExtras(bundle)
                        mContext.startActivity(intent)
                        mContext.overridePendingTransition(0, 0)
                    }
                }
                return view
            }

            // Each indicator dot is 6dp square with a 4dp left margin and uses a selector
            // background; a dot starts selected when its index equals lastPosition.
            override fun initPointParams(index: Int, lastPosition: Int): ImageView? {
                val pointImage = ImageView(mContext)
                pointImage.setBackgroundResource(R.drawable.shape_point_selector_line)
                val params = LinearLayout.LayoutParams(StringUtil.dp2px( 6f), StringUtil.dp2px(6f))
                pointImage.isSelected = index == lastPosition
                params.leftMargin = StringUtil.dp2px( 4f)
                pointImage.layoutParams = params
                return pointImage
            }

            // isSelect is not used, so selected and unselected dots both stay 6dp; only the
            // selector background's state can tell them apart.
            override fun selectPointParams(params: ViewGroup.LayoutParams, isSelect: Boolean): ViewGroup.LayoutParams? {

                params.width = StringUtil.dp2px( 6f)
                params.height = StringUtil.dp2px( 6f)
                return params
            }
        }, mView.findViewById(R.id.point_layout_main_top))
        // The pager adapter comes from ViewPageSlideUtil, which also draws the dots into
        // point_layout_main_top.
        mView.findViewById<ViewPager>(R.id.viewpager_main_top).adapter = viewPageSlideUtil.SlideViewPagerAdapter()
        viewPageSlideUtil.setPoint( false)
    }





}
