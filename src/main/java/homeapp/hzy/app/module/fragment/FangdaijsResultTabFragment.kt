/*
 * Builds a two-page ViewPager of FangdaiResultFragment pages linked to an XTabLayout with custom
 * text tabs. onCreateView runs initViewpager after the base setup. initViewpager fills mList,
 * gives it to a FragmentAdapter on the child fragment manager, links the tab layout, and then
 * swaps each tab's view for an inflated text item.
 */
package homeapp.hzy.app.module.fragment

import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.xtablayout.XTabLayout

import homeapp.hzy.app.R

/**
 * 房贷计算结果: two tabs, 等额本息 (type 0) and 等额本金 (type 1), each a FangdaiResultFragment.
 */
class FangdaijsResultTabFragment : BaseFragment() {

    companion object {
        fun newInstance(): FangdaijsResultTabFragment = FangdaijsResultTabFragment()
    }

    private val mList = ArrayList<BaseFragment>()
    private lateinit var mAdapter: FragmentAdapter

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun getLayoutId(): Int = R.layout.fragment_tab_viewpager_fangyuan

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initViewpager()
        return mView
    }

    override fun initView(mView: View) {
    }

    private fun initViewpager() {
        // Without this clear, a second call would append two more pages, giving four.
        mList.clear()
        val titles = arrayOf("等额本息", "等额本金")
        for (i in titles.indices) {
            // The title index is also the page's argument, so reordering titles changes which
            // result each tab shows.
            mList.add(FangdaiResultFragment.newInstance(i))
        }
        val viewpager = mView.findViewById<ViewPager>(R.id.viewpager)
        // With a limit of 2 and only 2 pages, both pages stay alive after creation.
        viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(childFragmentManager, mList)
        viewpager.adapter = mAdapter
        val tabLayout = mView.findViewById<XTabLayout>(R.id.tab_layout)
        tabLayout.setupWithViewPager(viewpager)
        for (i in 0 until mList.size) {
            // A missing tab ends the whole method, so the selection listener below is never set.
            val tab = tabLayout.getTabAt(i) ?: return
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_text_fangyuan, null)
            tab.customView = view
            view.findViewById<TypeFaceTextView>(R.id.tab_text).text = titles[i]
            // Only tab 0 starts selected, matching the pager's first page.
            view.isSelected = i == 0
        }
        tabLayout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: XTabLayout.Tab) {
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {
            }

            // Animated scroll to the page whose mList index equals the tab position.
            override fun onTabSelected(tab: XTabLayout.Tab) {
                viewpager.setCurrentItem(tab.position, true)
            }
        })
    }
}
