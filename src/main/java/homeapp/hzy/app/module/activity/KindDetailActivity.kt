/*
 * Shows a scrollable detail page for one entry: a photo banner, a two-column grid of label and
 * value rows whose set depends on the integer `type` extra, and two intro blocks, each with an
 * image and a text. `newInstance` posts the entry as a sticky `KindInfoEvent` and then starts the
 * activity with `type`, `objectId`, `userId` and `title` extras. `onCreate` reads those extras and
 * runs `initView`, which builds the header, the toolbar fade and the grid. `initViewData` fills
 * the banner, grid and intro blocks only if `info` is already set at that point. The banner's
 * `ViewPageSlideUtil` runnable is restarted in `onResume`, removed in `onPause` and cleared in
 * `onDestroy`.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.bean.RuzhuInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.imagepick.MyImagePreviewActivity
import cn.beldarix.baseframe.widget.pagetrans.ViewPageSlideUtil

import com.lzy.ninegrid.ImageInfo

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.chat.ChatActivity
import homeapp.hzy.app.widget.LayoutTitleWithContent

import kotlinx.android.synthetic.main.activity_kind_detail.*
import kotlinx.android.synthetic.main.item_banner_shop.view.*
import kotlinx.android.synthetic.main.item_main_detail.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor

class KindDetailActivity : AppBaseActivity() {
    /**
     * Chooses the grid layout in `initListData`: 46, 47, 48 and 49 each have their own label set,
     * and any other value takes the rental branch.
     */
    private var type: Int = 0
    private var objectId: Int = 0
    /**
     * Tracks the last known app bar state, so the collapse and expand log lines run once per
     * change and not on every offset callback.
     */
    private var isExpand = true
    private var userId: Int = 0
    /**
     * Set only once `initViewTop` has run, which is why the lifecycle helpers below call it with
     * `?.`.
     */
    private var viewPageSlideUtil: ViewPageSlideUtil?=null
    override fun getLayoutId(): Int {
        return R.layout.activity_kind_detail
    }

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }
    /**
     * 列表数据
     */
    private val mListGrid = arrayListOf<BaseDataBean>()
    private var title = ""
    /**
     * Filled only by the first `KindInfoEvent` delivered. It is the source for every field shown
     * on the page and is posted again in `onSaveInstanceState`.
     */
    private var info: RuzhuInfoBean? = null

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: KindInfoEvent) {
        // A second sticky delivery never replaces the entry that is already held.
        if (info == null) {
            info = event.info
        }
    }

    override fun onStart() {
        super.onStart()
        // Clears every sticky event, not only `KindInfoEvent`, so an entry posted for this page
        // does not stay in the bus for later subscribers.
        EventBusUtil.removeAllSticky()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Posted again so that a recreated page, for example after rotation, receives the same info.
        info?.let {
            // Posts a fresh wrapper for the current `info`. If `info` is still null, nothing is
            // posted.
            val event = KindInfoEvent()
            event.info = it
            EventBusUtil.postSticky(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each id falls back to the field's current value, which is 0 on a new instance, when the
        // extra is missing. `initViewData` later overwrites `objectId` and `userId` from `info`.
        type = intent.getIntExtra("type", type)
        objectId = intent.getIntExtra("objectId", objectId)
        userId = intent.getIntExtra("userId", userId)
        title = intent.getStringExtra("title")
        initView()
    }

    /**
     * Restarts the banner's posted runnable each time the page becomes visible. `onPause` removes
     * it, so only one is pending while the page is in front.
     */
    override fun onResume() {
        super.onResume()
        removeAndPostRunnable()
    }

    /**
     * Drops every callback the banner slider still has queued when the page is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeAllCallback()
    }

    override fun onPause() {
        super.onPause()
        removeRunnable()
    }

    override fun onStop() {
        super.onStop()
    }
    /**
     * Created in `initView` before `initListData` can run. `initListData` calls
     * `notifyDataSetChanged` on it, so that order must hold.
     */
    private lateinit var mAdapterGrid: BaseRecyclerAdapter<BaseDataBean>
    /**
     * Builds the static chrome first and then fills content from `info`. `initViewData` has to
     * come after `mAdapterGrid` is assigned, because filling the grid notifies that adapter.
     */
    override fun initView() {
        biaoti_text.text=title
        more_img.setImageResource(R.drawable.dy_yl)
        more_img.visibility=View.VISIBLE
        more_img.setOnClickListener{
            // Skips taps that arrive too close together, so repeated taps do not open several chat
            // screens with this page's title and `userId`.
            if(!isFastClick()){
                ChatActivity.newInstance(mContext,title,userId.toString())
            }
        }
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        // Makes the toolbar 48dp tall plus the status bar height, because the header is drawn full
        // screen beneath the status bar.
        viewSetLayoutParamsWh(toolbar, RecyclerView.LayoutParams.MATCH_PARENT,
                StringUtil.dp2px(48f) + StringUtil.getStatusHeight(mContext))
        // Pull to refresh is turned off, so the refresh listener below never fires from a user
        // gesture.
        srl.setEnableRefresh(false)
        srl.setOnRefreshListener {
            requestData()
        }
        appBarLayout.addOnOffsetChangedListener{appBarLayout, verticalOffset ->
            LogUtil.show("=======verticalOffset=====$verticalOffset=======".toString(), "offset")
            val absVerticalOffset = Math.abs(verticalOffset)
            // Header background alpha is the scrolled fraction of the app bar range. For example,
            // with a range of 400 and an offset of -100 the alpha is 100/400 = 0.25. It is 0 when
            // fully expanded and 1 when fully collapsed.
            header_bg_layout.setBackgroundColor(
                    StringUtil.changeColorAlpha(resources.getColor(R.color.main_color),
                            absVerticalOffset*1.0f/appBarLayout.totalScrollRange))
            // Fully collapsed means the remaining scroll range is zero or less. Any smaller offset
            // counts as expanded.
            if(appBarLayout.totalScrollRange-absVerticalOffset<=0){
                if(isExpand){
                    //完全折叠
                    isExpand=false
                    LogUtil.show("完全折叠","expand")
                }
            }else{
                if(!isExpand){
                    //展开
                    isExpand=true
                    LogUtil.show("展开","expand")
                }
            }

        }
        //设置最上方滚动的banner
        val mainTopHeight = (App.displayW/1.3f).toInt()
        // The banner is full width with height = width / 1.3. For a 1080-pixel display that gives
        // 830 pixels, because `toInt` truncates 830.77.
        viewSetLayoutParamsWh(viewpager_layout_main_top, App.displayW, mainTopHeight)
        //设置recyclerview
        mAdapterGrid =
                initMainRecyclerAdapterGrid(mContext, recycler_view_grid, mListGrid)
        // `info` is set only if the sticky event was delivered before this point. If not, the
        // banner, grid and intro blocks stay empty.
        if(info!=null){
            initViewData(info!!)
        }
        initData()
    }
    /**
     * Builds three parallel arrays: titles, values and span sizes. The loop at the end indexes all
     * three by the title count, so each branch must give them the same length, 6 or 8.
     */
    private fun initListData(info: RuzhuInfoBean){
        mListGrid.clear()
        var mArrayTitle = arrayOf<String>()
        var mArrayContent = arrayOfNulls<String?>(0)
        var mArrayItem=arrayOf(2,2,2,2,2,2)
        // Each branch also sets the two section headings. The rental branch hides the second
        // section entirely.
        when(type){
            46->{
                gerenjianjie_tip_text.text = "个人简介"
                congyijianjie_tip_text.text = "从艺简介"
                mArrayTitle = arrayOf("姓" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "名:",
                        "职" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "业:",
                        "籍" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "贯:",
                        "工作状态:",
                        "主要成就:",
                        "编剧作品:")
                mArrayContent = arrayOfNulls<String?>(6)
                mArrayContent[0] = info.name ?: ""
                mArrayContent[1] = info.occupation ?: ""
                mArrayContent[2] = info.nativePlace ?: ""
                // `workStatus` 0 shows the resting label. Any other value, including values that
                // are not 1, shows the working label.
                mArrayContent[3] = if (info.workStatus == 0) "休息中" else "工作中"
                mArrayContent[4] = info.achievement ?: ""
                mArrayContent[5] = info.works ?: ""
                mArrayItem=arrayOf(2,2,2,2,2,2)
            }
            48->{
                gerenjianjie_tip_text.text = "个人简介"
                congyijianjie_tip_text.text = "从艺简介"
                mArrayTitle = arrayOf("姓" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "名:",
                        "职" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "业:",
                        "籍" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "贯:",
                        "演员类型:",
                        "代表作品:",
                        "工作状态:")
                mArrayContent = arrayOfNulls<String?>(6)
                mArrayContent[0] = info.name ?: ""
                mArrayContent[1] = info.occupation ?: ""
                mArrayContent[2] = info.nativePlace ?: ""
                mArrayContent[3] = info.performerType ?: ""
                mArrayContent[4] = info.works ?: ""
                mArrayContent[5] = if (info.workStatus == 0) "休息中" else "工作中"
                mArrayItem=arrayOf(2,2,2,2,2,2)
            }
            47->{
                gerenjianjie_tip_text.text = "人物简介"
                congyijianjie_tip_text.text = "故事大纲"
                mArrayTitle = arrayOf("剧本名称:",//剧本名称
                        "类型题材:",//类型题材
                        "编剧作者:",//编剧作者
                        "影视类型:",//影视类型
                        "创作时间:",//创作时间
                        "完成时间:",//完成时间
                        "创作作品:",//创作作品
                        "版权证书:")//版权证书
                mArrayContent = arrayOfNulls<String?>(8)
                mArrayContent[0] = info.name ?: ""
                mArrayContent[1] = info.theme ?: ""
                mArrayContent[2] = info.author ?: ""
                mArrayContent[3] = info.movieTypeName ?: ""
                mArrayContent[4] = info.startTimeStr ?: ""
                mArrayContent[5] = info.endTimeStr ?: ""
                mArrayContent[6] = info.works ?: ""
                mArrayContent[7] = if (info.copyrightNo.isNullOrEmpty()) "无"
                else info.copyrightNo
                mArrayItem=arrayOf(2,2,2,2,2,2,2,2)
            }
            49->{
                gerenjianjie_tip_text.text = "个人简介"
                congyijianjie_tip_text.text = "从艺简介"
                mArrayTitle = arrayOf("姓" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "名:",
                        "职" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "业:",
                        "籍" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "贯:",
                        "入行时间:",
                        "代表作品:",
                        "主要成就:",
                        "工作状态:",
                        "合作过幕后人员:")
                mArrayContent = arrayOfNulls<String?>(8)
                mArrayContent[0] = info.name ?: ""
                mArrayContent[1] = info.occupation ?: ""
                mArrayContent[2] = info.nativePlace ?: ""
                mArrayContent[3] = info.startTimeStr ?: ""
                mArrayContent[4] = info.works ?: ""
                mArrayContent[5] = info.achievement ?: ""
                mArrayContent[6] = if (info.workStatus == 0) "休息中" else "工作中"
                mArrayContent[7] = info.collaborateBackstageCrew ?: ""
                mArrayItem=arrayOf(2,2,2,2,2,2,2,2)
            }
            else -> {//租赁
                gerenjianjie_tip_text.text = "租赁简介"
                congyijianjie_tip_text.text = "从艺简介"
                // Hides the second section's layout, heading and divider, so a rental entry shows
                // only the first intro block.
                congyijianjie_layout.visibility=View.GONE
                congyijianjie_tip_text.visibility=View.GONE
                congyijianjie_view_tip.visibility=View.GONE
                mArrayTitle = arrayOf("名" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "称:",//名称
                        "数" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "量:",//数量
                        "价" + getString(R.string.empty_text_one) + getString(R.string.empty_text_one) + "格:",//价格
                        "联" + getString(R.string.empty_text) + "系" + getString(R.string.empty_text) + "人:",//联系人
                        "联系电话",//联系电话
                        "联系地址:")//联系地址
                mArrayContent = arrayOfNulls<String?>(6)
                mArrayContent[0] = info.name ?: ""
                // The unit suffix is always appended. A null amount shows the suffix alone, and a
                // null price at the next line works the same way.
                mArrayContent[1] = "${info.amount ?: ""}个"
                mArrayContent[2] = "${info.price ?: ""}元"
                mArrayContent[3] = info.contact ?: ""
                mArrayContent[4] = info.contactPhone ?: ""
                mArrayContent[5] = info.contactAddress ?: ""
                mArrayItem=arrayOf(2,2,2,2,2,2)
            }
        }
        // Each row gets span size 2. In the two-span grid that puts every row on a full line.
        for (i in 0 until mArrayTitle.size) {
            val mInfo = BaseDataBean()
            mInfo.titleBase = mArrayTitle[i]
            mInfo.contentBase = mArrayContent[i]
            mInfo.spanSizeBase = mArrayItem[i]
            mListGrid.add(mInfo)
        }
        // Notifies a full change because the list was cleared and rebuilt above.
        this.mAdapterGrid.notifyDataSetChanged()
    }
    private fun initData(){

    }
    override fun retry() {
        super.retry()
        requestData()
    }
    /**
     * Copies ids and title from the entry, then fills the banner, grid and both intro blocks. Each
     * intro block shows its first photo if there is one, or the placeholder drawable if there is
     * none.
     */
    private fun initViewData(info: RuzhuInfoBean){
        objectId=info.id
        userId=info.userId
        // A null name keeps the title that came from the intent extra.
        title = info.name ?: title
        biaoti_text.text=title
        // The list returned here is changed in place by `initViewTop`, which adds wrap-around
        // copies to it.
        val mListBanner = StringUtil.getPhotoRealList(info.photo)
        initViewTop(mContext, mListBanner)
        initListData(info)
        val mListGeren = StringUtil.getPhotoRealList(info.singleUrl)
        if (mListGeren.isNotEmpty()) {
            gerenjianjie_img.setImageURLRound(mListGeren[0])
        } else {
            gerenjianjie_img.setImageURLRound(R.drawable.default_placeholder)
        }
        gerenjianjie_text.text = info.singleSign ?: ""
        val mListCongyi = StringUtil.getPhotoRealList(info.experienceUrl)
        if (mListCongyi.isNotEmpty()) {
            congyijianjie_img.setImageURLRound(mListCongyi[0])
        } else {
            congyijianjie_img.setImageURLRound(R.drawable.default_placeholder)
        }
        congyijianjie_text.text = info.experienceSign ?: ""
    }
    private fun requestData(){

    }

    /**
     * 初始化信息网格列表
     */
    private fun initMainRecyclerAdapterGrid(
            mContext: BaseActivity, mRecyclerView: RecyclerView,
            mListData: ArrayList<BaseDataBean>
    ): BaseRecyclerAdapter<BaseDataBean> {
        // Disabling nested scrolling lets the grid scroll as part of its parent instead of on its
        // own.
        mRecyclerView.isNestedScrollingEnabled = false
        val mAdapterGrid = object :
                BaseRecyclerAdapter<BaseDataBean>(R.layout.item_main_detail, mListData) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    // Each cell writes the row's content and title into the
                    // `LayoutTitleWithContent` view of its item layout.
                    val info = mListData[position]
                    val mView = holder.itemView
                    (mView.layout_title_content as LayoutTitleWithContent).contentText
                            .text = info.contentBase
                    (mView.layout_title_content as LayoutTitleWithContent).titleText
                            .text = info.titleBase
                }
            }
        }
        //设置布局管理器
        val layoutManager = GridLayoutManager(mContext, 2)
        // A span size of 0 is treated as 1, half a row. Any other stored value is returned as is.
        // Values above the grid's 2 spans are not checked here.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val mInfo = mListData[position]
                return if (mInfo.spanSizeBase == 0) {
                    1
                } else {
                    mInfo.spanSizeBase//返回占几格子
                }
            }
        }
        layoutManager.orientation = GridLayoutManager.VERTICAL
        // Throws if the RecyclerView has no item animator. Setting `changeDuration` to 0 makes
        // change animations finish instantly when rows are rebound.
        val itemAnimator = mRecyclerView.itemAnimator!!
        itemAnimator.changeDuration = 0
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = mAdapterGrid
        return mAdapterGrid
    }
    /**
     * viewPager滑动
     */
    private fun initViewTop(mContext: BaseActivity, mListBanner: ArrayList<String>): ViewPageSlideUtil {

        val width = App.displayW
        val realWidth=width
        val mainTopHeight = (realWidth/1.3f).toInt()
        viewSetLayoutParamsWh(viewpager_layout_main_top, realWidth, mainTopHeight)
        // With more than one photo, a copy of the last photo is put in front and a copy of the
        // first at the end. For example, [A,B,C] becomes [C,A,B,C,A]: after the first insert,
        // index 1 holds the original first photo. A single photo is left unpadded.
        if (mListBanner.size > 1) {
            //滑动效果处理,第一个和最后一个新增加
            mListBanner.add(0, mListBanner[mListBanner.size - 1])
            mListBanner.add(mListBanner.size, mListBanner[1])
        }
        val viewPageSlideUtil = ViewPageSlideUtil(
                mContext, viewpager_main_top, mListBanner,
                object : ViewPageSlideUtil.AddViewListener {
                    // Inflates one banner page for the padded position and loads its photo rounded
                    // at the banner's width and height.
                    override fun addView(position: Int): View {
                        val mView = LayoutInflater.from(mContext)
                                .inflate(R.layout.item_banner_shop, null)
                        val info = mListBanner[position]
                        mView.image_banner.setImageURLRound(
                                info, 0,
                                false, realWidth, mainTopHeight
                        )
                        mView.image_banner.setOnClickListener {
                            if (mContext.isFastClick()) {
                                return@setOnClickListener
                            }
                            // Rebuilds the unpadded photo list for the preview by skipping the two
                            // wrap-around copies when the list was padded. Every entry gets this
                            // page's current on-screen size and window position.
                            val subscalurl = ArrayList<ImageInfo>()
                            mListBanner.forEachIndexed { index, string ->
                                if (mListBanner.size > 1 && (index == 0 || index == mListBanner.size - 1)) {
                                    return@forEachIndexed
                                }
                                val temp = ImageInfo()
                                temp.bigImageUrl = string
                                temp.thumbnailUrl = string
                                temp.imageViewWidth = mView.image_banner.width
                                temp.imageViewHeight = mView.image_banner.height
                                val location = IntArray(2)
                                mView.image_banner.getLocationInWindow(location)
                                temp.imageViewX = location[0]
                                // The window Y position has the status bar height subtracted from
                                // it.
                                temp.imageViewY = location[1] -
                                        AppUtil.getStatusBar(mContext)
                                subscalurl.add(temp)
                            }
                            LogUtil.show(
                                    "=====点击position:" + position + "=====实际position:" +
                                            (if (position == 0) {
                                                subscalurl.size - 1
                                            } else if (position == mListBanner.size - 1) {
                                                0
                                            } else {
                                                position - 1
                                            }).toString(), "position"
                            )
                            val intent = Intent(mContext, MyImagePreviewActivity::class.java)
                            val args = Bundle()
                            args.putSerializable("IMAGE_INFO", subscalurl)
                            // Maps the padded position back to the real index. With [C,A,B,C,A],
                            // position 0 maps to 2, which is C; position 4 maps to 0, which is A;
                            // position 2 maps to 1, which is B. A single unpadded photo at
                            // position 0 maps to size - 1 = 0.
                            args.putInt(
                                    "CURRENT_ITEM",
                                    if (position == 0) {
                                        subscalurl.size - 1
                                    } else if (position == mListBanner.size - 1) {
                                        0
                                    } else {
                                        position - 1
                                    }
                            )
                            intent.putExtras(args)
                            mContext.startActivity(intent)
                            // Passing zero animations removes the default activity transition when
                            // the preview opens.
                            mContext.overridePendingTransition(0, 0)
                        }
                        return mView
                    }

                    // Each dot is 6dp square with a 4dp left margin. It starts selected only when
                    // its index equals `lastPosition`.
                    override fun initPointParams(index: Int, lastPosition: Int): ImageView? {
                        val imageViewPoint = ImageView(mContext)
                        imageViewPoint.setBackgroundResource(R.drawable.shape_point_selector_line)
                        val mParams = LinearLayout.LayoutParams(StringUtil.dp2px(6f), StringUtil.dp2px(6f))
                        imageViewPoint.isSelected = index == lastPosition// 当前页对应的点选中
                        mParams.leftMargin = StringUtil.dp2px(4f)
                        imageViewPoint.layoutParams = mParams
                        return imageViewPoint
                    }

                    // Returns the same 6dp size whether `isSelect` is true or false, so a selected
                    // dot differs from the others only through its selector background.
                    override fun selectPointParams(
                            params: ViewGroup.LayoutParams,
                            isSelect: Boolean
                    ):
                            ViewGroup.LayoutParams? {
                        params.width = StringUtil.dp2px(6f)
                        params.height = StringUtil.dp2px(6f)
                        return params
                    }
                },
                point_layout_main_top
        )
        // The adapter comes from the slider helper, and the dots are created only after the
        // adapter is attached.
        val mAdapter = viewPageSlideUtil.SlideViewPagerAdapter()
        viewpager_main_top.adapter = mAdapter
        viewPageSlideUtil.setPoint()
        this.viewPageSlideUtil=viewPageSlideUtil
        return viewPageSlideUtil
    }
    /**
     * This helper and the two below do nothing until `initViewTop` has stored the slider.
     */
    private fun removeAllCallback() {
        viewPageSlideUtil?.removeAllCallback()
    }

    private fun removeRunnable() {
        viewPageSlideUtil?.removeRunnable()
    }
    private fun removeAndPostRunnable() {
        viewPageSlideUtil?.removeAndPostRunnable()
    }

    /**
     * Sticky wrapper that carries the entry into the page, because `newInstance` passes only ids,
     * type and title as intent extras.
     */
    class KindInfoEvent {
        var info: RuzhuInfoBean?=null
    }

    companion object {
        /**
         * Posts `info` before starting the activity, so the sticky event is already in the bus
         * when the new page subscribes. A null `info` posts nothing and leaves the page without
         * data.
         */
        fun newInstance(mContext: Context,type:Int,objectId: Int,userId: Int, title: String, info: RuzhuInfoBean?) {
            if (info != null) {
                val event = KindInfoEvent()
                event.info = info
                EventBusUtil.postSticky(event)
            }
            mContext.startActivity(
                    mContext.intentFor<KindDetailActivity>("objectId" to objectId, "title" to title,"userId" to userId,
                            "type" to type))
        }
    }

}
