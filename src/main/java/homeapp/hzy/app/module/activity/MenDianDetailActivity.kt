/*
 * Shows a store detail page with a top image carousel, a second rounded image and a bind-request
 * button. The info bean arrives as a sticky DetailInfoEvent that newInstance posts before starting
 * the activity, and the store id arrives as an intent extra. initView builds the data views only
 * if that info is already set when it runs. initViewTop pads the banner list so it can loop,
 * builds a ViewPageSlideUtil and keeps it in viewPageSlideUtil, where the resume, pause and
 * destroy callbacks reach it. The bind button picks one of two tip dialogs from the stored
 * verification status.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.getRenzhengStatus
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.imagepick.MyImagePreviewActivity
import cn.beldarix.baseframe.widget.pagetrans.ViewPageSlideUtil

import com.lzy.ninegrid.ImageInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment

import kotlinx.android.synthetic.main.activity_mendian_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 门店绑定详情
 */
class MenDianDetailActivity : AppBaseActivity() {
    /**
     * Set only by eventInfo. It stays null when newInstance was called without info, and then no
     * data view or carousel is built.
     */
    private var info: DataInfoBean? = null//可用于静态传递
    /**
     * Keeps 0 when the launching intent has no "objectId" extra, because the current value is
     * passed as the default.
     */
    private var objectId = 0

    /**
     * Stays null until initViewTop runs, so each lifecycle helper below checks it before
     * forwarding.
     */
    private var viewPageSlideUtil: ViewPageSlideUtil? = null

    /**
     * The carrier newInstance posts as a sticky event, so the bean reaches the activity without
     * being put in the intent.
     */
    class DetailInfoEvent {
        var info: DataInfoBean? = null
    }

    /**
     * Runs on the main thread. Being sticky, it also receives an event that was posted before this
     * activity existed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: DetailInfoEvent) {
        info = event.info
    }

    override fun onStart() {
        super.onStart()
    }

    override fun getLayoutId(): Int = R.layout.activity_mendian_detail

    override fun getEmptyLayout(): View {
        return findViewById<FrameLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before initView so the id is set before any view setup.
        objectId = intent.getIntExtra("objectId", objectId)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Forwards to the slider on every resume, paired with removeRunnable in onPause.
        removeAndPostRunnable()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the slider's callbacks before the sticky info is cleared below.
        removeAllCallback()
        // Clears this page's sticky info once the page is closed, so a later launch that posts
        // no info does not pick up an old one; a re-created instance still receives it.
        if (isFinishing) {
            EventBus.getDefault().removeStickyEvent(DetailInfoEvent::class.java)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the slider's runnable while the page is not in the foreground.
        removeRunnable()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun initView() {
        //标题
        (findViewById<View>(R.id.biaoti_text) as TypeFaceTextView).text = "门店信息"
        StringUtil.setFullScreenAndMargin(
            immersionBar, mContext,
            findViewById<View>(R.id.header_layout) as RelativeLayout
        )
        val refreshLayout = findViewById<View>(R.id.srl) as SmartRefreshLayout
        // Pull-to-refresh is turned off here, so the listener set next cannot fire from a pull
        // gesture.
        refreshLayout.setEnableRefresh(false)//是否允许下拉刷新

        //监听事件
        srl.setOnRefreshListener { requestData() }

        //轮播图宽高
        val w = App.getDisplayW() - StringUtil.dp2px(12f) * 2
        val h = (w / 2f).toInt()
        viewSetLayoutParamsWh(viewpager_layout_main_top, w, h)

        // Depends on eventInfo having already delivered the sticky event. Otherwise the page keeps
        // only its static layout.
        if (info != null) {
            initViewData(info!!)//初始化界面
        }
        initData()
    }

    override fun retry() {
        super.retry()
        // Retrying from the empty layout goes through the same request path as the refresh
        // listener.
        requestData()
    }

    private fun initViewData(info: DataInfoBean) {
        initViewTop(mContext, StringUtil.getPhotoRealList("http://cdn.example/imageFamily/shipin_1.png"))
        fabiao_text.text = "申请绑定"
        fabiao_text.visibility = View.VISIBLE
        fabiao_text.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            // Only a stored status value of 2 leads to the submitted-request dialog. Any other
            // value leads to the verification prompt.
            val renzhengIs = sharedPreferences(mContext).getRenzhengStatus() == 2
            if (renzhengIs) {
                val dialogFragment = AppTipDialogFragment.newInstance(
                    "您选择绑定的门店申请已提交，申请结果将以系统消息通知您，请耐心等待",
                    true,
                    true,
                    "好的",
                    "取消",
                    R.color.main_color,
                    R.color.black,
                    true
                )
                // Confirming closes this page. Any other dismissal leaves the page open.
                dialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        finish()
                    }
                }
                dialogFragment.show(
                    supportFragmentManager,
                    AppTipDialogFragment::class.java.name
                )
            } else {
                val dialogFragment = AppTipDialogFragment.newInstance(
                    "您暂未进行身份认证，请您进行身份认证后再绑定门店信息",
                    true,
                    true,
                    "认证身份",
                    "取消"
                )
                dialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        // Confirming opens the verification list with the argument 1 and keeps
                        // this page on the back stack.
                        RenzhengListActivity.newInstance(mContext, 1)
                    }
                }
                dialogFragment.show(
                    supportFragmentManager, AppTipDialogFragment::class.java.name
                )
            }
        }
        yyzz_img.setImageURLRound(
            "http://cdn.example/imageFamily/shipin_1.png",
            StringUtil.dp2px(6f)
        )
    }

    private fun initData() {

    }

    private fun requestData() {

    }

    /**
     * 轮播图片地址
     */
    private fun initViewTop(mContext: BaseActivity, initBanners: ArrayList<String>): ViewPageSlideUtil? {
        val mListBanner: ArrayList<String>

        //轮播图宽高
        val w = App.getDisplayW() - StringUtil.dp2px(12f) * 2
        val h = (w / 2f).toInt()
        viewSetLayoutParamsWh(viewpager_layout_main_top, w, h)

        // For a looping carousel, a copy of the last image goes in front and a copy of the
        // original first image goes at the end. For example, [A,B,C] becomes [C,A,B,C,A]. A single
        // image is left as it is.
        if (initBanners.size > 1) {
            initBanners.add(0, initBanners[initBanners.size - 1])
            initBanners.add(initBanners.size, initBanners[1])
        }
        // This is the same list object as initBanners, so the caller's list also holds the padded
        // entries.
        mListBanner = initBanners
        var viewPageUtil: ViewPageSlideUtil?
        viewPageUtil = ViewPageSlideUtil(
            mContext,
            viewpager_main_top,
            mListBanner,
            object : ViewPageSlideUtil.AddViewListener {
                override fun initPointParams(index: Int, lastPosition: Int): ImageView? {
                    val img = ImageView(mContext)
                    img.setBackgroundResource(R.drawable.shape_point_selector_line)
                    val params =
                        LinearLayout.LayoutParams(StringUtil.dp2px(6f), StringUtil.dp2px(6f))
                    // Only the dot whose index equals lastPosition starts selected.
                    img.isSelected = index == lastPosition
                    params.leftMargin = StringUtil.dp2px(4f)
                    img.layoutParams = params
                    return img
                }

                override fun addView(position: Int): View {
                    // Inflated with no parent, so the pager adds the view itself.
                    val view = LayoutInflater.from(mContext).inflate(R.layout.item_banner_shop, null)
                    val imgs = mListBanner[position]
                    //加载图片
                    (view.findViewById<View>(R.id.image_banner) as ImageView).setImageURLRound(
                        imgs,
                        StringUtil.dp2px(6f),
                        false,
                        w,
                        h
                    )
                    view.findViewById<View>(R.id.image_banner).setOnClickListener {
                        if (mContext.isFastClick()) return@setOnClickListener
                        // Every entry copies the size and window position of the clicked banner,
                        // not of its own image.
                        val listImgInfo = ArrayList<ImageInfo>()
                        for ((index, s) in mListBanner.withIndex()) {
                            // When the list was padded, the two copies at index 0 and the last
                            // index are skipped. This leaves only the real images, so [C,A,B,C,A]
                            // yields [A,B,C].
                            if (mListBanner.size > 1 && (index == 0 || index == mListBanner.size - 1)) {
                            } else {
                                val info = ImageInfo()
                                info.bigImageUrl = s
                                info.thumbnailUrl = s
                                info.imageViewWidth =
                                    view.findViewById<View>(R.id.image_banner).width//点击图片的宽度
                                info.imageViewHeight =
                                    view.findViewById<View>(R.id.image_banner).height//点击图片的高度
                                val locations = IntArray(2)
                                view.findViewById<View>(R.id.image_banner)
                                    .getLocationInWindow(locations)//点击图片当前显示的位置
                                info.imageViewX = locations[0]
                                // The status bar height is subtracted, so Y is measured from below
                                // the status bar and not from the window top.
                                info.imageViewY = locations[1] - AppUtil.getStatusBar(mContext)
                                listImgInfo.add(info)
                            }
                        }
                        LogUtil.show(
                            "=====点击position:" + position + "=====实际position:" +
                                    (if (position == 0) listImgInfo.size - 1 else if (position == mListBanner.size - 1) 0 else position - 1), "position"
                        )
                        val intent = Intent(mContext, MyImagePreviewActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable("IMAGE_INFO", listImgInfo)
                        bundle.putInt(
                            "CURRENT_ITEM",
                            if (position == 0) listImgInfo.size - 1 else if (position == mListBanner.size - 1) 0 else position - 1
                        )
                        intent.putExtras(bundle)
                        mContext.startActivity(intent)
                        // Passing 0 for both animations turns off the default transition, leaving
                        // the preview activity to animate from the image bounds sent in
                        // IMAGE_INFO.
                        mContext.overridePendingTransition(0, 0)
                    }
                    return view
                }

                override fun selectPointParams(
                    params: ViewGroup.LayoutParams,
                    isSelect: Boolean
                ): ViewGroup.LayoutParams? {
                    // Returns the same 6dp square whether isSelect is true or false.
                    params.width = StringUtil.dp2px(6f)
                    params.height = StringUtil.dp2px(6f)
                    return params
                }
            },
            point_layout_main_top
        )
        // Adapter is built from the slider instance, so it shares the slider's list and listener.
        val viewPage = viewPageUtil.SlideViewPagerAdapter()
        (viewpager_main_top as ViewPager).adapter = viewPage
        // Called after the adapter is set, so the dots match the pages it holds.
        viewPageUtil.setPoint()

        // Stored so the resume, pause and destroy helpers can reach this slider later.
        viewPageSlideUtil = viewPageUtil
        return viewPageUtil
    }

    /** removeAllCallback **/
    private fun removeAllCallback() {
        if (viewPageSlideUtil != null) {
            viewPageSlideUtil?.removeAllCallback()
        }
    }

    /** 暂停时停止轮播 **/
    private fun removeRunnable() {
        if (viewPageSlideUtil != null) {
            viewPageSlideUtil?.removeRunnable()
        }
    }

    /** removeAndPostRunnable **/
    private fun removeAndPostRunnable() {
        if (viewPageSlideUtil != null) {
            viewPageSlideUtil?.removeAndPostRunnable()
        }
    }

    companion object {
        /**
         * 跳转至门店详情
         */
        fun newInstance(mContext: Context, objectId: Int, info: DataInfoBean?) {
            // With null info, no event is posted, and the activity opens with only the id.
            if (info != null) {
                val event = DetailInfoEvent()
                event.info = info
                // Posted before startActivity, so the sticky event already exists when the new
                // activity subscribes.
                EventBusUtil.postSticky(event)
            }
            mContext.startActivity(
                Intent(mContext, MenDianDetailActivity::class.java).putExtra(
                    "objectId",
                    objectId
                )
            )
        }
    }
}
