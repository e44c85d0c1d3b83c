/*
 * Shows a two-column staggered grid of product cards built from locally generated beans, with
 * pull-to-refresh and load-more on a SmartRefreshLayout. onCreate reads the arguments. Building
 * happens in onCreateView or later in setUserVisibleHint, and always runs initRootLayout, which
 * leads to initView, and then initData. initView fills mList, creates the adapter and hooks
 * refresh and load-more to requestData. requestData sets pageNum to 1 for a first load, shows the
 * content view and ends both indicators.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setImageURLRoundTop
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.AutoLineLayout
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.GoodsDetailActivity
import homeapp.hzy.app.widget.LayoutIntro

import java.text.DecimalFormat

//商品详情列表自定义
class ShopItemFragment : BaseFragment() {
    /**
     * Backing list for the adapter. initShopData fills it before the adapter is created, and the
     * adapter and the click handler read it by position.
     */
    private val mList = ArrayList<BaseDataBean>()
    /**
     * Assigned in initView, so it exists only after the root layout is built.
     */
    private lateinit var mAdapter: BaseRecyclerAdapter<BaseDataBean>
    private var categoryId = 0
    private var type = 0

    override fun getEmptyLayout(): View {
        return mView!!.findViewById(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            categoryId = args.getInt("categoryId")//分类id参数
            type = args.getInt("type")
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_srl
    }

    /**所有需要重试的加载*/
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (isInitRoot) {
            // Runs only once the root exists and only while refresh is enabled. It scrolls to the
            // top, then auto-refreshes with no delay and the header drag rate lowered to 1.
            // Afterwards the drag rate is set back to 2.5.
            if (mView!!.findViewById<SmartRefreshLayout>(R.id.srl).isEnableRefresh) {//可以刷新
                mView!!.findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
                mView!!.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
                mView!!.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0);
                mView!!.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
            }
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This is a second build path that runs the first time the fragment becomes visible after
        // its view exists.
        if (isInitView && isVisibleToUser) {  //设置为可见
            if (!isInitRoot) {
                initRootLayout()
                initData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)
        // Both branches make the same two calls, so building here depends only on isUserVisible. A
        // fragment that is not visible yet is built later through setUserVisibleHint.
        if (isHasPrentFragment && isUserVisible) {  //嵌套
            initRootLayout()
            initData()
        } else if (!isHasPrentFragment && isUserVisible) {//不是嵌套
            initRootLayout()
            initData()
        }
        return mView
    }

    override fun initView(mView: View) {
        val root = mView
        // Must run before the adapter is created so that the adapter starts with the 21 generated
        // beans.
        initShopData()
        mAdapter =
                initMainRecyclerAdapter(mContext, root.findViewById(R.id.recycler_view), mList)

        mContext.initSrlMaterialHeader(root.findViewById(R.id.srl))
        // Refresh reloads from page 1, and load-more passes false so pageNum is kept.
        root.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        root.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener {
            requestData(false)
        }
    }

    private fun initShopData() {
        mList.clear()
        // The inclusive range 0..20 creates 21 beans titled "材质0" to "材质20". Each bean's listBase
        // gets the bean itself twice, so every card shows two tags that repeat its own title.
        for (i in 0..20) {
            val bean = BaseDataBean()
            bean.titleBase = "材质$i"
            for (j in 0..1) {
                bean.listBase.add(bean)
            }
            mList.add(bean)
        }
    }

    private fun initData() {
        showLoading()
        requestData(true)
    }


    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
        }

    }


    override fun retry() {
        super.retry()
        requestData(true)
    }

    fun requestData(isFirst: Boolean) {
        if (isFirst) {
            // pageNum resets only for a first or refresh load. A load-more call leaves it
            // unchanged.
            pageNum = 1
        }
        showContentView()
        // Both indicators are closed on every call, whichever of the two triggered it.
        mView!!.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
        mView!!.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
    }


    private fun initMainRecyclerAdapter(
        baseActivity: BaseActivity,
        recyclerView: HeaderRecyclerView,
        list: ArrayList<BaseDataBean>
    ): BaseRecyclerAdapter<BaseDataBean> {
        // Padding of 8 dp on each side is removed from the screen width before it is split into
        // two columns. For example, with displayW = 1080 and 8 dp = 24 px, itemWidth = (1080 - 48)
        // / 2 = 516 and imgHeight = (516 / 1.7).toInt() = 303.
        recyclerView.setNestedScrollingEnabled(false)
        val padddingMax = StringUtil.dp2px(8f)
        recyclerView.setPadding(padddingMax, 0, padddingMax, 0)  //设置内部padding
        val itemWidth = (App.displayW - padddingMax * 2) / 2
        val imgHeight = (itemWidth / 1.7f).toInt()
        val format = DecimalFormat("0.00")
        val mAdapter = object : BaseRecyclerAdapter<BaseDataBean>(R.layout.item_main_tj, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val view = holder.itemView
                    val info = list[position]
                    // Fixes each card to the column width, with -2 as the height for wrap content.
                    view.findViewById<FrameLayout>(R.id.tj_root_layout)
                        .viewSetLayoutParamsWh(itemWidth, -2)
                    // Even positions get the short title and odd positions the doubled one, which
                    // gives the staggered columns different card heights.
                    if (position % 2 == 0) {
                        view.findViewById<TypeFaceTextView>(R.id.tj_title_text).text =
                                "热水器连接管2.5m"
                    } else {
                        view.findViewById<TypeFaceTextView>(R.id.tj_title_text).text =
                                "热水器连接管2.5m热水器连接管2.5m"
                    }
                    view.findViewById<ImageView>(R.id.tj_img)
                        .viewSetLayoutParamsWh(-1, imgHeight)

                    view.findViewById<ImageView>(R.id.tj_img).setImageURLRoundTop(
                        R.drawable.default_placeholder,
                        StringUtil.dp2px(6f)
                    )
                    // The "0.00" pattern formats 12.5 as "12.50", so the text is the RMB tip
                    // followed by "12.50/米".
                    view.findViewById<TypeFaceTextView>(R.id.tj_money_text).text =
                            StringUtil.getRMBTip() +
                                    format.format(12.5) + "/米"
                    // Clears the old tags first because recycled holders keep the views of their
                    // previous item.
                    view.findViewById<AutoLineLayout>(R.id.tj_auto_layout).removeAllViews()
                    // Adds one LayoutIntro per listBase entry, which makes two tags per generated
                    // bean.
                    for (item in info.listBase) {
                        val introLayout = LayoutIntro(mContext)
                        introLayout.findViewById<TypeFaceTextView>(R.id.intro_text).text =
                                item.titleBase
                        view.findViewById<AutoLineLayout>(R.id.tj_auto_layout).addView(introLayout)
                    }

                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // isFastClick guards against repeated taps. When it allows the tap, the detail
                // activity opens.
                if (!baseActivity.isFastClick()) {
                    val bean = list[position]
                    GoodsDetailActivity.newInstance(baseActivity)
                }
            }
        })

        /**瀑布流*/
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // GAP_HANDLING_NONE stops the layout manager from moving items between spans on its own.
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //处于普通状态下才修复
                val firstPostions = IntArray(2)
                manager.findFirstVisibleItemPositions(firstPostions)
                // Once scrolling stops with position 1 first in either column, span assignments
                // are recalculated so the top rows line up again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (firstPostions[0] == 1 || firstPostions[1] == 1)) {
                    manager.invalidateSpanAssignments()
                }
            }
        })
        // A zero change duration makes item updates take effect without an animation.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.setAdapter(mAdapter)
        return mAdapter
    }

    companion object {

        /**
         * Both values default to 0 and are stored as "categoryId" and "type", the same keys that
         * onCreate reads.
         */
        fun newInstance(type: Int = 0, categoryId: Int = 0): ShopItemFragment {
            val fragment = ShopItemFragment()
            val args = Bundle()
            args.putInt("categoryId", categoryId)
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }

    }
}
