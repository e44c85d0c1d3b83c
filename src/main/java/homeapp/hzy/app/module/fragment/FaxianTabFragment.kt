/*
 * Hosts the discovery tab: one FaxianListFragment shown in a ViewPager with its tab strip hidden,
 * plus a search button and two publish buttons. The pager is built by initRootLayout followed by
 * initData from three places: onCreateView when the fragment is visible, setUserVisibleHint on the
 * first visible hint after the view exists, and dealData. setUserVisibleHint and dealData check
 * isInitRoot first, so a root that is already built is not built again. mList holds the child
 * pages, and clickBottomRefresh forwards to them.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.viewSetLayoutParamsMarginFrame

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.FabuHtmlActivity
import homeapp.hzy.app.module.activity.SearchActivity

import kotlinx.android.synthetic.main.fragment_faxian_tab.view.*

class FaxianTabFragment : BaseFragment() {
    // Read from the arguments in onCreate and stays 0 when no bundle is attached, which is also
    // the default that newInstance stores.
    private var type = 0
    private lateinit var mAdapter: FragmentAdapter
    // The pager's pages, refilled by initViewpager and scanned by clickBottomRefresh, so refresh
    // forwarding reaches nothing until the pager is built.
    private val mList: ArrayList<FaxianListFragment> = ArrayList()

    /**
     * 获取空页面的view
     */
    override fun getEmptyLayout(): View {
        return getMView().findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (null != bundle) {
            type = bundle.getInt("type")
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_faxian_tab
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Forwards only after the root exists, and only to children whose isUserVisible is true;
        // with the single page, that is at most one call.
        if (isInitRoot()) {
            mList.forEach {
                if (it.isUserVisible) {
                    it.clickBottomRefresh()
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        //如果根页面没有添加则，显示加载页面布局
        if (isInitView() && isVisibleToUser) {
            if (!isInitRoot()) {
                initRootLayout()
                initData()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Both branches run the same build, so the pager is built whenever isUserVisible() is
        // true, with or without a parent fragment.
        if (isHasPrentFragment() && isUserVisible()) {
            initRootLayout()
            initData()
        } else if (!isHasPrentFragment() && isUserVisible()) {
            initRootLayout()
            initData()
        }
        return getMView()
    }

    override fun onResume() {
        super.onResume()
        // queryDB runs only while the root is still unbuilt; once the page is built, resuming does
        // nothing extra here.
        if (!isInitRoot()) {//没有加载数据
            queryDB()
        }
    }

    override fun getData() {
        // Blocks the calling thread for 0.3 * 1000 = 300 ms.
        Thread.sleep((0.3 * 1000).toLong())
    }

    override fun dealData() {
        // Builds only if no other path has built the root yet, and only while the host activity is
        // attached and neither finishing nor destroyed.
        if (!isInitRoot() && activity != null && !mContext.isFinishing && !mContext.isDestroyed) {
            initRootLayout()
            initData()
        }

    }

    companion object {
        fun newInstance(type: Int = 0): FaxianTabFragment {
            val commodityFragment = FaxianTabFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            commodityFragment.arguments = bundle
            return commodityFragment
        }
    }

    override fun initView(mView: View) {
        mView.search_imgbtn.setOnClickListener {
            if (!mContext.isFastClick()) {
                // 跳转到搜索页
                SearchActivity.newInstance(mContext, "搜索", 1, 1)
            }
        }
        mView.fabu_text.setOnClickListener {
            if (!mContext.isFastClick()) {
                FabuHtmlActivity.newInstance(mContext)
            }
        }
        mView.fabu_imgbtn.setOnClickListener {
            if (!mContext.isFastClick()) {
                FabuHtmlActivity.newInstance(mContext)
            }
        }
        // Sets the header's top margin to the status bar height, so the header starts below the
        // status bar.
        mView.header_layout.viewSetLayoutParamsMarginFrame(0, StringUtil.getStatusHeight(mContext), 0, 0)
    }

    private fun initData() {
        initViewpager()
    }


    private fun initViewpager() {
        // Clearing first stops a repeated build from stacking duplicate pages in the adapter.
        mList.clear()
        val listFragment = FaxianListFragment.newInstance()
        mList.add(listFragment)
        // With one page the limit is 1, so that page is kept alive off screen.
        getMView().viewpager.offscreenPageLimit = mList.size
        // Uses childFragmentManager because the pages are nested inside this fragment.
        mAdapter = FragmentAdapter(childFragmentManager, mList)
        getMView().viewpager.adapter = mAdapter
        getMView().tab_layout_parent.visibility = View.GONE
        // The tab strip stays linked to the pager even though its parent is hidden on the line
        // above.
        getMView().tab_layout.setupWithViewPager(getMView().viewpager)
        // This listener only logs the old and new left and right bounds under the tablayout tag
        // and changes nothing.
        getMView().tab_layout.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            LogUtil.show(this::class.java.name + "===addOnLayoutChangeListener====left:" + left + "==oldLeft:" + oldLeft + "=right:" + right + "===oldRight:" + oldRight + "==", "tablayout")
        }
    }


}
