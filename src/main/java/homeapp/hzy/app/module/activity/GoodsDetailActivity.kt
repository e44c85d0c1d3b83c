/*
 * Shows a product detail screen: a title bar whose more button opens a MoreDialogFragment, a
 * GoodsDetailFragment in the content frame, a single-choice spec list, tag chips and a looping
 * image banner at the top. initView builds every part from onCreate and ends by calling initData,
 * which moves the screen from loading to content. The banner's ViewPageSlideUtil holds an
 * auto-slide runnable that follows the lifecycle: it is reposted in onResume, removed in onPause,
 * and all of its callbacks are cleared in onDestroy. The banner list is padded with wrap-around
 * copies at both ends, and the click handler maps pager positions back to real image indexes.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.AutoLineLayout
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.imagepick.MyImagePreviewActivity
import cn.beldarix.baseframe.widget.layoutmanage.ScrollLinearLayoutManager
import cn.beldarix.baseframe.widget.pagetrans.ViewPageSlideUtil

import com.lzy.ninegrid.ImageInfo

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.dialog.MoreDialogFragment
import homeapp.hzy.app.module.fragment.GoodsDetailFragment
import homeapp.hzy.app.widget.LayoutIntro

/**
 * 商品详情
 */
class GoodsDetailActivity : AppBaseActivity() {
    /**
     * Assigned in initView when the fragment replaces the content of fragment_layout.
     */
    private lateinit var mFragment: GoodsDetailFragment
    /**
     * Null until initView builds the banner; the lifecycle helpers below call it null-safely.
     */
    private var viewPageSlideUtil: ViewPageSlideUtil? = null
    /**
     * After initViewTop, it holds two extra wrap-around entries whenever it started with more than
     * one bean.
     */
    private val mListBanner = ArrayList<BaseDataBean>()
    /**
     * Shared by the spec adapter and the tag chips; the item click listener mutates its
     * isSelectBase flags in place.
     */
    private val mList = ArrayList<BaseDataBean>()
    private lateinit var mAdapter: BaseRecyclerAdapter<BaseDataBean>

    override fun getLayoutId(): Int {
        return R.layout.activity_good_detail
    }

    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }


    override fun onResume() {
        super.onResume()
        removeAndPostRunnable()
    }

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

    override fun initView() {
        findViewById<TypeFaceTextView>(R.id.biaoti_text).setText("商品详情")
        findViewById<ImageButton>(R.id.more_img).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.more_img).setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            val posArray = IntArray(2)
            findViewById<ImageButton>(R.id.more_img).getLocationOnScreen(posArray)
            // The dialog gets a quarter of the button height and the screen Y of the button's
            // vertical centre, e.g. a 48px button at y=100 gives 12 and 124.
            MoreDialogFragment.newInstance(findViewById<ImageButton>(R.id.more_img).height / 4, posArray[1] + findViewById<ImageButton>(R.id.more_img).height / 2).apply {
                setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                    override fun onDismissClick(type: Int) {
                        // A dismiss with type 1 does nothing; any other type opens
                        // CarListActivity.
                        when (type) {
                            1 -> {
                            }
                            else -> CarListActivity.newInstance(mContext)
                        }
                    }
                })
                show(supportFragmentManager, MoreDialogFragment::class.java.name)
            }
        }
        // commitNowAllowingStateLoss runs the replace synchronously, so mFragment is attached
        // before the rest of initView, and does not throw if the state is already saved.
        supportFragmentManager.beginTransaction().apply {
            mFragment = GoodsDetailFragment.newInstance()
            replace(R.id.fragment_layout, mFragment, GoodsDetailFragment::class.java.name).commitNowAllowingStateLoss()
        }
        mList.clear()
        // Builds four spec beans with only the first selected, so exactly one item starts
        // selected.
        for (i in 0..3) {
            val bean = BaseDataBean()
            bean.titleBase = "材质"
            bean.isSelectBase = (i == 0)
            mList.add(bean)
        }
        mAdapter = initMainRecyclerAdapter(mContext, findViewById<RecyclerView>(R.id.recycler_view), mList)
        mListBanner.clear()
        // Four empty beans; initViewTop pads this list to six pages.
        for (i in 0..3) {
            val bean = BaseDataBean()
            mListBanner.add(bean)
        }
        viewPageSlideUtil = initViewTop(mContext, mListBanner)
        // Cleared first so that rebuilding the views never duplicates chips; each chip shows the
        // title of one mList bean.
        findViewById<AutoLineLayout>(R.id.tj_auto_layout).removeAllViews()
        mList.forEach {
            val introLayout = LayoutIntro(mContext)
            introLayout.findViewById<TypeFaceTextView>(R.id.intro_text).text = it.titleBase
            findViewById<AutoLineLayout>(R.id.tj_auto_layout).addView(introLayout)
        }
        findViewById<TypeFaceTextView>(R.id.buy_text).setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            AddressListActivity.newInstance(mContext)
        }
        initData()
    }

    private fun initData() {
        // requestData calls showContentView at once, so the loading state is replaced within the
        // same call.
        showLoading()
        requestData()
    }

    /**
     * Unlike initData, retry calls requestData without showing the loading view first.
     */
    override fun retry() {
        super.retry()
        requestData()
    }

    private fun initViewData(info: BaseDataBean?) {

    }


    private fun requestData() {
        showContentView()
    }

    private fun initMainRecyclerAdapter(context: BaseActivity, recyclerView: RecyclerView, list: ArrayList<BaseDataBean>): BaseRecyclerAdapter<BaseDataBean> {
        // Turns off the RecyclerView's own nested scrolling, so it does not take part in nested
        // scrolling with its parent.
        recyclerView.isNestedScrollingEnabled = false
        // Declared before assignment so the click listener below can call notifyDataSetChanged on
        // this same adapter.
        lateinit var mAdapter: BaseRecyclerAdapter<BaseDataBean>
        mAdapter = object : BaseRecyclerAdapter<BaseDataBean>(R.layout.item_good_guige, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val info = list[position]
                    holder.itemView.apply {

                        val nameText = findViewById<TypeFaceTextView>(R.id.name_text_guige)
                        // The bean's flag is mirrored onto the text view's selected state on every
                        // bind.
                        nameText.isSelected = info.isSelectBase

                    }
                }
            }

        }

        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val info = list[position]
                // Keeps single selection: clicking the selected item does nothing; otherwise every
                // flag is cleared, the clicked one is set and the whole list is rebound.
                if (!info.isSelectBase) {
                    list.forEach {
                        it.isSelectBase = false
                    }
                    info.isSelectBase = true
                    mAdapter.notifyDataSetChanged()
                }

            }

        })

        val layoutManager = ScrollLinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        // The non-null assertion throws if the RecyclerView has no item animator; a change
        // duration of 0 removes the change animation for updated items.
        val animator: RecyclerView.ItemAnimator = recyclerView.itemAnimator!!
        animator.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    private fun initViewTop(mContext: BaseActivity, mListBanner: ArrayList<BaseDataBean>): ViewPageSlideUtil {
        val width = App.displayW
        // The banner keeps a 3:2 ratio, e.g. a width of 1080 gives a height of 720.
        val height = (width / 1.5f).toInt()
        viewSetLayoutParamsWh(findViewById<FrameLayout>(R.id.viewpager_layout_main_top), width, height)
        // With four beans [A,B,C,D], inserting the last at the front gives [D,A,B,C,D], and
        // appending index 1 (now A) gives [D,A,B,C,D,A], so the pager can loop past either end.
        if (mListBanner.size > 1) {
            mListBanner.add(0, mListBanner[mListBanner.size - 1])
            mListBanner.add(mListBanner.size, mListBanner[1])
        }
        val viewPageSlideUtil = ViewPageSlideUtil(mContext, findViewById<ViewPager>(R.id.viewpager_main_top), mListBanner, object : ViewPageSlideUtil.AddViewListener {
            override fun addView(position: Int): View {
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_banner_shop, null)
                val bean = mListBanner[position]
                view.findViewById<ImageView>(R.id.image_banner).setImageURLRound("http://cdn.example/imageFamily/shipin_1.png", 0, false, width, height)
                view.findViewById<ImageView>(R.id.image_banner).setOnClickListener {
                    if (mContext.isFastClick()) {
                        return@setOnClickListener
                    }
                    val listImgInfo: ArrayList<ImageInfo> = ArrayList()
                    // For a padded list, the first and last entries are skipped, so six pages
                    // yield four ImageInfo items, each carrying the clicked view's size and its
                    // window position minus the status bar height.
                    mListBanner.forEachIndexed { index, bean ->
                        if (mListBanner.size > 1) {
                            //去除头尾两条（因为头尾是假的）
                            if (index == 0 || index == mListBanner.size - 1) return@forEachIndexed
                        }
                        val imageInfo = ImageInfo()
                        imageInfo.bigImageUrl = "http://cdn.example/imageFamily/shipin_1.png"
                        imageInfo.thumbnailUrl = "http://cdn.example/imageFamily/shipin_1.png"
                        imageInfo.imageViewWidth = view.findViewById<ImageView>(R.id.image_banner).width
                        imageInfo.imageViewHeight = view.findViewById<ImageView>(R.id.image_banner).height
                        val points = IntArray(2)
                        view.findViewById<ImageView>(R.id.image_banner).getLocationInWindow(points)
                        imageInfo.imageViewX = points[0]
                        imageInfo.imageViewY = points[1] - AppUtil.getStatusBar(mContext)
                        listImgInfo.add(imageInfo)
                    }
                    LogUtil.show("=====点击position:" + position + "=====实际position:" + (if (position == 0) listImgInfo.size - 1 else if (position == mListBanner.size - 1) 0 else position - 1), "position")
                    val intent = Intent(mContext, MyImagePreviewActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("IMAGE_INFO", listImgInfo)
                    //修正准确下标
                    bundle.putInt("CURRENT_ITEM", if (position == 0) listImgInfo.size - 1 else if (position == mListBanner.size - 1) 0 else position - 1)
                    intent.putExtras(bundle)
                    mContext.startActivity(intent)
                    // Passing 0 for both animations disables the window transition for the preview
                    // screen.
                    mContext.overridePendingTransition(0, 0)
                }
                return view
            }

            // Each dot is 6dp square with a 4dp left margin and starts selected only when its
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

            override fun selectPointParams(params: ViewGroup.LayoutParams, isSelect: Boolean): ViewGroup.LayoutParams? {
                // The size stays 6dp whether or not the dot is selected; the selected state alone
                // must set it apart.
                params.width = StringUtil.dp2px(6f)
                params.height = StringUtil.dp2px(6f)
                return params
            }
        }, findViewById<LinearLayout>(R.id.point_layout_main_top))
        // The adapter comes from this ViewPageSlideUtil instance and is set after construction;
        // setPoint then builds the indicator dots.
        findViewById<ViewPager>(R.id.viewpager_main_top).adapter = viewPageSlideUtil.SlideViewPagerAdapter()
        viewPageSlideUtil.setPoint()
        return viewPageSlideUtil
    }

    /**
     * Called from onDestroy, after which the banner posts no more callbacks.
     */
    private fun removeAllCallback() {
        viewPageSlideUtil?.removeAllCallback()
    }

    private fun removeRunnable() {
        viewPageSlideUtil?.removeRunnable()
    }

    /**
     * Runs in onResume, after onCreate has set viewPageSlideUtil, so the auto-slide resumes on
     * every return to the foreground.
     */
    private fun removeAndPostRunnable() {
        viewPageSlideUtil?.removeAndPostRunnable()
    }

    companion object {

        /**
         * Starts the screen with no extras; all of its content is built inside initView.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, GoodsDetailActivity::class.java))
        }

    }
}
