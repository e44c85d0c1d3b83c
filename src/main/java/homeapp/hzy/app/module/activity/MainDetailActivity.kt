/*
 * Shows the detail page of one recruitment listing: an image carousel at the top, a two-column
 * grid of label and value rows, and a contact section. The listing never travels in the Intent.
 * newInstance posts it as a sticky ZhaopinInfoEvent, eventInfo stores it in info, and onDestroy
 * posts it again when the activity is being recreated. initView builds the grid adapter and fills
 * the screen only if info is already set by then. initViewData feeds initViewTop, initListData and
 * the contact views from the same listing, and the type extra picks which rows and contacts
 * appear. The carousel's auto-scroll runnable follows the lifecycle: onResume posts it, onPause
 * removes it and onDestroy clears all its callbacks.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.bean.ZhaopinListInfoBean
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
import homeapp.hzy.app.widget.LayoutTitleWithContent

import kotlinx.android.synthetic.main.activity_main_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 类描述：招聘详情界面
 */
class MainDetailActivity : AppBaseActivity() {
    /**
     * Adapter over mListGrid. It is assigned in initView before initListData can call
     * notifyDataSetChanged on it.
     */
    private lateinit var mAdapterGrid: BaseRecyclerAdapter<BaseDataBean>
    private var objectId: Int = 0
    /**
     * The listing being shown, filled only by the sticky event. While it is null the page keeps
     * its blank layout, with no carousel and no grid rows.
     */
    private var info: ZhaopinListInfoBean? = null
    private var userId: Int = 0
    private var viewPageSlideUtil: ViewPageSlideUtil? = null //轮播
    private var type: Int = 0 // 0-角色演员  1-幕后人员  其他-临时演员
    private var title = ""
    /**
     * Tracks whether the app bar was last seen expanded or fully collapsed. It only changes when
     * the state flips, so each transition is logged once rather than on every offset callback.
     */
    private var isExpand = true
    /**
     * Backing list shared by the grid adapter and its span lookup. initListData clears and refills
     * it in place, so both always see the same rows.
     */
    private val mListGrid = ArrayList<BaseDataBean>()

    override fun getLayoutId(): Int = R.layout.activity_main_detail


    /**
     * Hands root_layout to the base activity as the view it uses for the empty layout.
     */
    override fun getEmptyLayout(): View {
        return root_layout
    }

    /**
     * Sticky delivery lets the listing posted just before startActivity reach this activity once
     * it subscribes. The event is only stored here and is not rendered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ZhaopinInfoEvent) {
        info = event.info
    }

    override fun onStart() {
        super.onStart()
        // Clears sticky events once the activity is visible, so the listing posted by newInstance
        // is not handed again to a later subscriber.
        EventBusUtil.removeAllSticky()
    }

    companion object {
        /**
         * Call this instead of building the Intent directly. A null info posts no event, and the
         * page then opens without any listing content.
         */
        fun newInstance(mContext: Context, type: Int, objectId: Int, userId: Int, title: String, info: ZhaopinListInfoBean?) {
            if (info != null) {
                val infoEvent = ZhaopinInfoEvent()
                infoEvent.info = info
                EventBusUtil.postSticky(infoEvent)
            }
            mContext.startActivity(Intent(mContext, MainDetailActivity::class.java)
                    .putExtra("userId", userId)
                    .putExtra("type", type)
                    .putExtra("objectId", objectId)
                    .putExtra("title", title)
            )
        }

    }

    /**
     * Holder that carries a ZhaopinListInfoBean through the sticky event bus, because the bean is
     * not put into the Intent.
     */
    class ZhaopinInfoEvent {
        var info: ZhaopinListInfoBean? = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each Int extra falls back to the field's current value, which is 0, so a missing type
        // shows the role-actor layout.
        objectId = intent.getIntExtra("objectId", objectId)
        type = intent.getIntExtra("type", type)
        userId = intent.getIntExtra("userId", userId)
        title = intent.getStringExtra("title")
        initView()
    }

    override fun onResume() {
        super.onResume()
        removeAndPostRunnable()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the carousel's pending callbacks before the views go away.
        removeAllCallback()
        // On a configuration change the listing is handed on to the recreated activity.
        if (isChangingConfigurations && info != null) {
            val infoEvent = ZhaopinInfoEvent()
            infoEvent.info = info
            EventBusUtil.postSticky(infoEvent)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops carousel auto-scroll while the page is not in the foreground; onResume posts it
        // again.
        removeRunnable()
    }

    override fun onStop() {
        super.onStop()

    }

    override fun initView() {
        biaoti_text.text = title
        fabiao_text.text = "编辑"
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        // Sets the toolbar to full width with a height of 48dp plus the status bar, so its content
        // sits below the status bar in the full-screen layout set just above.
        viewSetLayoutParamsWh(toolbar, -1, StringUtil.dp2px(48f) + StringUtil.getStatusHeight(mContext))
        // Pull-to-refresh is turned off; the listener only routes a refresh to requestData.
        srl.setEnableRefresh(false)
        srl.setOnRefreshListener {
            requestData()
        }
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                LogUtil.show("=======verticalOffset=====" + verticalOffset + "=======", "offset")
                // Header opacity grows with scroll. For example, with totalScrollRange 300 and
                // verticalOffset -150, the alpha passed is 150/300 = 0.5. At full collapse it
                // reaches 1.
                header_bg_layout.setBackgroundColor(
                        StringUtil.changeColorAlpha(
                                resources.getColor(R.color.main_color)
                                ,
                                Math.abs(verticalOffset * 1.0f)
                                        / appBarLayout.totalScrollRange
                        )
                )/*********************渐变**********************/
                // Fully collapsed when the remaining range reaches zero, which means
                // |verticalOffset| has reached totalScrollRange. Any smaller offset counts as
                // expanded.
                if (appBarLayout.totalScrollRange - Math.abs(verticalOffset) <= 0) {
                    if (isExpand) {/*********************完全收起**********************/
                        isExpand = false
                        LogUtil.show("完全折叠", "expand")
                    }
                } else {
                    if (!isExpand) {/*********************完全展开**********************/
                        isExpand = true
                        LogUtil.show("展开", "expand")
                    }
                }
            }
        })
        // The banner keeps a width to height ratio of 1.3. For example, displayW 1080 gives 1080 /
        // 1.3 = 830.77, truncated to 830.
        val imageHeight = (cn.beldarix.baseframe.base.App.displayW / 1.3f).toInt()
        viewSetLayoutParamsWh(viewpager_layout_main_top, cn.beldarix.baseframe.base.App.displayW, imageHeight)
        mAdapterGrid = initMainRecyclerAdapterGrid(mContext, recycler_view_grid, mListGrid)
        // Renders only when the sticky listing already reached eventInfo. Otherwise the screen
        // stays blank.
        if (info != null) initViewData(info!!)
        initData()
    }

    /**
     * Builds one grid row per label. Three parallel arrays, title, content and spans, are filled
     * per type and must have equal lengths, because the loop below indexes all three by
     * title.size.
     */
    private fun initListData(info: ZhaopinListInfoBean) {
        mListGrid.clear()
        // The travel-expense code 0, 1 or 2 picks one of three labels. Any other value falls
        // through to the last label.
        val categoryIdCfbx = info.isTravellingExpenses.toString()
        val cfbxStr = when (categoryIdCfbx) {
            "0" -> "无"
            "1" -> "飞机"
            "2" -> "高铁"
            else -> "动车"
        }
        // Sex code 0 or 1 picks a specific label, and every other value shows the unrestricted
        // label.
        val categoryIdXb = info.sex.toString()
        val xbStr = when (categoryIdXb) {
            "0" -> "男"
            "1" -> "女"
            else -> "不限"
        }
        val title: Array<String>
        val content: Array<String?>
        val spans: Array<Int>
        // type 0 gives 19 rows, type 1 gives 17 rows, and any other type gives 13 rows.
        when (type) {
            0 -> {
                title = arrayOf("出品公司:",
                        "剧${getString(R.string.empty_text_one)}${getString(R.string.empty_text_one)}名:",
                        "领衔主演:",
                        "导${getString(R.string.empty_text_one)}${getString(R.string.empty_text_one)}演:",
                        "影视类型:",
                        "年代类型:",
                        "饰演角色:",
                        "预计开机:",
                        "进组时间:",
                        "拍摄周期:",
                        "拍摄费用:",
                        "拍摄场次:",
                        "截止时间:",
                        "车费报销:",
                        "选角团队:",
                        "选角导演:",
                        "副${getString(R.string.empty_text)}导${getString(R.string.empty_text)}演:",
                        "拍摄地点:",
                        "试镜地址")
                content = arrayOfNulls(19)
                content[0] = info.companyName ?: ""
                content[1] = info.dramaName ?: ""
                content[2] = info.mainPerformer ?: ""
                content[3] = info.director ?: ""
                content[4] = info.movieTypeName ?: ""
                content[5] = info.ageTypeName ?: ""
                content[6] = info.playRole ?: ""
                content[7] = info.startingUpTimeStr ?: ""
                content[8] = info.advanceGroupTimeStr ?: ""
                // Numeric fields are converted with toString and a unit suffix. A cycle of 30
                // shows as "30天".
                content[9] = info.cycle.toString() + "天"
                content[10] = info.salary.toString() + "元"
                content[11] = info.sceneNum.toString() + "次"
                content[12] = info.endTimeStr ?: ""
                content[13] = cfbxStr
                content[14] = info.choiceRoleTeam ?: ""
                content[15] = info.choiceRoleDirector ?: ""
                content[16] = info.choiceRoleDeputyDirector ?: ""
                content[17] = info.takeAddress ?: ""
                content[18] = info.auditioningAddress ?: ""
                // Span 2 fills a whole row of the two-column grid and span 1 takes half a row. Two
                // consecutive span-1 entries, such as the two after the four leading 2s, share one
                // row.
                spans = arrayOf(2, 2, 2, 2, 1, 1, 2, 1, 1, 1, 1, 1, 1,
                        2, 2, 2, 2, 2, 2)
            }
            1 -> {
                title = arrayOf("出品公司:",
                        "剧${getString(R.string.empty_text_one)}${getString(R.string.empty_text_one)}名:",
                        "领衔主演:",
                        "导${getString(R.string.empty_text_one)}${getString(R.string.empty_text_one)}演:",
                        "职${getString(R.string.empty_text_one)}${getString(R.string.empty_text_one)}位:",
                        "影视类型:",
                        "年代类型:",
                        "性别要求:",
                        "拍摄周期:",
                        "薪${getString(R.string.empty_text_one)}${getString(R.string.empty_text_one)}资:",
                        "人${getString(R.string.empty_text_one)}${getString(R.string.empty_text_one)}数:",
                        "车费报销:",
                        "预计开机:",
                        "进组时间:",
                        "拍摄地点:",
                        "工作住址",
                        "工作福利")
                content = arrayOfNulls(17)
                content[0] = info.companyName ?: ""
                content[1] = info.dramaName ?: ""
                content[2] = info.mainPerformer ?: ""
                content[3] = info.director ?: ""
                content[4] = info.position ?: ""
                content[5] = info.movieTypeName ?: ""
                content[6] = info.ageTypeName ?: ""
                content[7] = xbStr
                content[8] = info.cycle.toString() + "天"
                content[9] = info.salary.toString() + "元"
                content[10] = info.peopleNum.toString() + "人"
                content[11] = cfbxStr
                content[12] = info.startingUpTimeStr ?: ""
                content[13] = info.advanceGroupTimeStr ?: ""
                content[14] = info.takeAddress ?: ""
                content[15] = info.workingAddress ?: ""
                content[16] = info.workingWelfare ?: ""
                spans = arrayOf(2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 2, 1, 1, 2, 2, 2)
            }
            else -> {
                title = arrayOf("出品公司:",
                        "剧${getString(R.string.empty_text_one)}${getString(R.string.empty_text_one)}名:",
                        "领衔主演:",
                        "导${getString(R.string.empty_text_one)}${getString(R.string.empty_text_one)}演:",
                        "影视类型:",
                        "年代类型:",
                        "性别要求:",
                        "拍摄时间:",
                        "拍摄地点:",
                        "拍摄费用:",
                        "集合地点:",
                        "集合时间:",
                        "临演领队")
                content = arrayOfNulls(13)
                content[0] = info.companyName ?: ""
                content[1] = info.dramaName ?: ""
                content[2] = info.mainPerformer ?: ""
                content[3] = info.director ?: ""
                content[4] = info.movieTypeName ?: ""
                content[5] = info.ageTypeName ?: ""
                content[6] = xbStr
                content[7] = info.takeTimeStr ?: ""
                content[8] = info.takeAddress ?: ""
                content[9] = info.salary.toString() + "元"
                content[10] = info.auditioningAddress ?: ""
                content[11] = info.advanceGroupTimeStr ?: ""
                content[12] = info.tourLeader ?: ""
                spans = arrayOf(2, 2, 2, 2, 1, 1, 1, 1, 2, 2, 2, 2, 2)
            }
        }
        // Driven by title.size. A content or spans array shorter than title would throw here.
        val count = title.size
        for (i in 0 until count) {
            val bean = BaseDataBean()
            bean.titleBase = title[i]
            bean.contentBase = content[i]
            bean.spanSizeBase = spans[i]
            mListGrid.add(bean)
        }
        // Refreshes the adapter after the list is rebuilt in place. Without this call the grid
        // keeps showing the old rows.
        mAdapterGrid.notifyDataSetChanged()
    }

    private fun initData() {
    }

    override fun retry() {
        super.retry()
        requestData()
    }

    private fun initViewData(info: ZhaopinListInfoBean) {
        // StringUtil turns info.photo into the list of banner image URLs.
        val mListBanner = StringUtil.getPhotoRealList(info.photo)
        initViewTop(mContext, mListBanner)
        initListData(info)
        // The edit button is shown only to a signed-in user whose userID is non-zero and equal to
        // the listing's owner. It opens FabuZhaopinActivity for the same type with this listing.
        if (mContext.userID != 0 && mContext.userID == info.userId) {
            fabiao_text.visibility = View.VISIBLE
            fabiao_text.setOnClickListener {
                if (!isFastClick()) {
                    FabuZhaopinActivity.newInstance(mContext, "编辑" + (when (type) {
                        0 -> "角色演员"
                        1 -> "幕后人员"
                        else -> "临时演员"
                    }), type, info)
                }
            }
        }
        // The contact block depends on type. Type 0 shows the casting director and the deputy
        // director, each with a phone that can be tapped to call. Every other type hides the
        // deputy block and shows only info.phone.
        when (type) {
            0 -> {
                fudaoyan_layout.visibility = View.VISIBLE
                daoyan_text.text = "选角导演"
                phone_text.text = info.choiceRoleDirectorPhone ?: ""
                weixin_text.text = info.choiceRoleDirectorWx ?: ""
                youxiang_text.text = info.choiceRoleDirectorEmal ?: ""
                phone_text_fu.text = info.choiceRoleDeputyDirectorPhone ?: ""
                weixin_text_fu.text = info.choiceRoleDeputyDirectorWx ?: ""
                phone_text.setOnClickListener {
                    if (!isFastClick()) {
                        StringUtil.callPhoneToActivity(mContext, info.choiceRoleDirectorPhone)
                    }
                }
                phone_text_fu.setOnClickListener {
                    if (!isFastClick()) {
                        StringUtil.callPhoneToActivity(mContext, info.choiceRoleDeputyDirectorPhone)
                    }
                }
            }
            1 -> {
                daoyan_text.text = "联系方式"
                fudaoyan_layout.visibility = View.GONE
                phone_text.text = info.phone ?: ""
                weixin_text.text = info.choiceRoleDirectorWx ?: ""
                youxiang_text.text = info.choiceRoleDirectorEmal ?: ""
                phone_text.setOnClickListener {
                    if (!isFastClick()) {
                        StringUtil.callPhoneToActivity(mContext, info.phone)
                    }
                }
            }
            else -> {
                daoyan_text.text = "联系方式"
                fudaoyan_layout.visibility = View.GONE
                phone_text.text = info.phone ?: ""
                weixin_text.text = info.choiceRoleDirectorWx ?: ""
                youxiang_text.text = info.choiceRoleDirectorEmal ?: ""
                phone_text.setOnClickListener {
                    if (!isFastClick()) {
                        StringUtil.callPhoneToActivity(mContext, info.phone)
                    }
                }
            }
        }
        xuqiu_text.text = info.content ?: ""
    }

    private fun requestData() {

    }

    /**
     * Sets up a two-column vertical grid over list, using the span size stored in each bean.
     */
    private fun initMainRecyclerAdapterGrid(
            baseActivity: BaseActivity,
            recyclerView: RecyclerView,
            list: ArrayList<BaseDataBean>): BaseRecyclerAdapter<BaseDataBean> {
        // Nested scrolling is turned off so the grid scrolls with the surrounding collapsing
        // layout instead of on its own.
        recyclerView.isNestedScrollingEnabled = false
        val mAdapter = object : BaseRecyclerAdapter<BaseDataBean>(R.layout.item_main_detail, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val info = list[position]
                    val view = holder.itemView
                    // Each cell fills a LayoutTitleWithContent with the bean's contentBase and
                    // titleBase.
                    view.findViewById<LayoutTitleWithContent>(R.id.layout_title_content).contentText.text = info.contentBase
                    view.findViewById<LayoutTitleWithContent>(R.id.layout_title_content).titleText.text = info.titleBase
                }
            }

        }
        val manager = GridLayoutManager(
                baseActivity, 2
        )
        manager.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val info = list[position]
                        // A spanSizeBase of 0 (the bean default) is treated as 1, so rows built
                        // without a span still take half a row.
                        return if (info.spanSizeBase == 0) 1 else info.spanSizeBase
                    }
                }


        manager.orientation = GridLayoutManager.VERTICAL
        // Change animations get zero duration, so notifyDataSetChanged swaps rows without a
        // cross-fade.
        recyclerView.itemAnimator!!.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * Builds the banner carousel over mListBanner and keeps it in viewPageSlideUtil for the
     * lifecycle helpers. The list passed in is changed in place.
     */
    private fun initViewTop(
            mContext: BaseActivity,
            mListBanner: ArrayList<String>): ViewPageSlideUtil {
        val imageHeight = (cn.beldarix.baseframe.base.App.displayW / 1.3f).toInt()
        viewSetLayoutParamsWh(viewpager_layout_main_top, cn.beldarix.baseframe.base.App.displayW, imageHeight)
        // Worked example for [A, B, C]: prepending the last item gives [C, A, B, C]. Then the item
        // at index 1, the original first item A, is appended, giving [C, A, B, C, A]. A single
        // image or an empty list is left unpadded.
        if (mListBanner.size > 1) {
            //首尾各补一张图片，用于循环轮播
            mListBanner.add(0, mListBanner[mListBanner.size - 1])
            mListBanner.add(mListBanner.size, mListBanner[1])
        }
        val viewpageSlideUtil = ViewPageSlideUtil(mContext,
                viewpager_main_top, mListBanner, object : ViewPageSlideUtil.AddViewListener {
            // Inflates one page per position, including the two padding copies, each loaded at the
            // full banner width and height.
            override fun addView(position: Int): View {
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_banner_shop, null)
                val info = mListBanner[position]
                setImageURLRound(view.findViewById(R.id.image_banner),
                        info, 0, imageWidth = cn.beldarix.baseframe.base.App.displayW, imageHeight = imageHeight,
                        targetTime = 0, viewPager = null)
                view.findViewById<ImageView>(R.id.image_banner).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (!mContext.isFastClick()) {
                            /**************************点击图片放大事件***********************************************/
                            val listImgInfo = ArrayList<ImageInfo>()
                            for ((index, item) in mListBanner.withIndex()) {
                                if (mListBanner.size <= 1 || (index != 0 && index != mListBanner.size - 1)) {/*  通常防止出现拼接的内容 第一条和最后一条数据不在正常轮播list内*/
                                    val imageInfo = ImageInfo()
                                    imageInfo.bigImageUrl = item
                                    imageInfo.thumbnailUrl = item
                                    imageInfo.imageViewWidth = view.findViewById<ImageView>(R.id.image_banner).width
                                    imageInfo.imageViewHeight = view.findViewById<ImageView>(R.id.image_banner).height
                                    val local = IntArray(2)
                                    view.findViewById<ImageView>(R.id.image_banner).getLocationInWindow(local)
                                    imageInfo.imageViewX = local[0]
                                    imageInfo.imageViewY = local[1] - AppUtil.getStatusBar(mContext)
                                    listImgInfo.add(imageInfo)
                                }
                            }
                            // Maps the carousel position to an index in the preview list. With [C,
                            // A, B, C, A], position 0 (the copy of C) maps to the last index, 2.
                            // Position 4 (the copy of A) maps to 0, and position 2 maps to 2 - 1 =
                            // 1. With one image, position 0 maps to size - 1 = 0.
                            LogUtil.show("=====点击position:" + position + "=====实际position:" + if (position == 0) listImgInfo.size - 1 else if ((position == mListBanner.size - 1)) 0 else position - 1, "position")
                            val intent = Intent(mContext, MyImagePreviewActivity::class.java)
                            val bundle = Bundle()
                            bundle.putSerializable("IMAGE_INFO", listImgInfo)
                            bundle.putInt("CURRENT_ITEM", if (position == 0) listImgInfo.size - 1 else if ((position == mListBanner.size - 1)) 0 else position - 1)
                            intent.putExtras(bundle)
                            mContext.startActivity(intent)
                            // Zero-duration transitions, so the preview shows without a window
                            // animation.
                            mContext.overridePendingTransition(0, 0)

                        }

                    }
                })

                return view
            }

            // Creates one 6dp indicator dot with a 4dp left margin, selected only when its index
            // equals lastPosition.
            override fun initPointParams(index: Int, lastPosition: Int): ImageView {
                val pointImage = ImageView(mContext)
                pointImage.setBackgroundResource(R.drawable.shape_point_selector_line)
                val pointLayoutParams = LinearLayout.LayoutParams(StringUtil.dp2px(6f), StringUtil.dp2px(6f))
                pointImage.isSelected = index == lastPosition
                pointLayoutParams.leftMargin = StringUtil.dp2px(4f)
                pointImage.layoutParams = pointLayoutParams
                return pointImage
            }

            // Keeps every dot at 6 by 6dp whether it is selected or not. Only the selector
            // background shows the selected state.
            override fun selectPointParams(
                    params: ViewGroup.LayoutParams,
                    isSelect: Boolean): ViewGroup.LayoutParams? {
                params.width = StringUtil.dp2px(6f)
                params.height = StringUtil.dp2px(6f)
                return params
            }

        }, point_layout_main_top)
        // The adapter comes from the same ViewPageSlideUtil, so pages are built through addView
        // above. setPoint then creates the indicator dots.
        viewpager_main_top.adapter = viewpageSlideUtil.SlideViewPagerAdapter()
        viewpageSlideUtil.setPoint()
        viewPageSlideUtil = viewpageSlideUtil
        return viewpageSlideUtil
    }

    /**********************************viewPage需要处理的放在Activity的生命周期中****************************************************/
    /**
     * 释放所有的callback上的事件
     */
    private fun removeAllCallback() {
        // Each lifecycle helper does nothing when the carousel was never built, which happens when
        // no listing arrived.
        if (viewPageSlideUtil != null) {
            viewPageSlideUtil!!.removeAllCallback()
        }
    }

    private fun removeRunnable() {
        if (viewPageSlideUtil != null) {
            viewPageSlideUtil!!.removeRunnable()
        }
    }

    private fun removeAndPostRunnable() {
        if (viewPageSlideUtil != null) {
            viewPageSlideUtil!!.removeAndPostRunnable()
        }
    }
}
