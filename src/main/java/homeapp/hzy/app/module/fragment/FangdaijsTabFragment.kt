/*
 * Shows three loan-related pages as swipeable tabs: a ViewPager holds one child fragment per page,
 * and an XTabLayout gets one custom tab view per page. The pages are built once, either from
 * onCreateView or from setUserVisibleHint when the view exists but the root layout has not been
 * set up yet. The "type" argument is stored in onCreate before either path runs. After setup, the
 * tab selection listener moves the pager to the chosen page.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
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

class FangdaijsTabFragment : BaseFragment() {

    /**
     * Child pages in tab order. The titles list and the res array in initViewpager are indexed by
     * the same position, so all three must stay the same length.
     */
    private val mList = ArrayList<BaseFragment>()
    private lateinit var mAdapter: FragmentAdapter
    private var type = 0

    companion object {
        fun newInstance(type: Int = 0): FangdaijsTabFragment {
            val fragment = FangdaijsTabFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getEmptyLayout(): View {
        return mView!!.findViewById<LinearLayout>(R.id.root_layout)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_tab_viewpager_fangyuan

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {
            return
        }
    }

    /**
     * Deferred setup for when the fragment becomes visible. It runs only if the view is inflated
     * and the root is not yet initialized, so the pages are not built a second time after
     * onCreateView has already built them.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView() && isVisibleToUser && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    override fun initView(mView: View) {

    }

    private fun initData() {
        initViewpager()

    }


    private fun initViewpager() {
        // Clearing first means a repeated call rebuilds the page list rather than appending three
        // more fragments to it.
        mList.clear()
        val titles = ArrayList<String>()
        titles.add("商业贷款")
        titles.add("公积金贷款")
        titles.add("组合贷款")
        // Per-tab background drawables, matched to titles by index. For example, tab 1 gets the
        // second drawable.
        val res = arrayOf(R.drawable.stroke_main_bg_no_corner_selector,R.drawable.stroke_trans_main_bg_no_corner_selector,R.drawable.stroke_main_bg_no_corner_selector)
        val fragmentShangye = ShangydkFragment.newInstance()

        mList.add(fragmentShangye)
        val fragmentGongjj = GongjijindkFragment.newInstance()
        mList.add(fragmentGongjj)
        val fragmentZuhe = ZuhedkFragment.newInstance()
        mList.add(fragmentZuhe)



        // Setting the limit to the page count (3) keeps all child fragments alive while swiping,
        // so none of them is torn down and recreated.
        mView!!.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size

        mAdapter = FragmentAdapter(childFragmentManager, mList)
        mView!!.findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
        mView!!.findViewById<XTabLayout>(R.id.tab_layout).setupWithViewPager(mView!!.findViewById(R.id.viewpager))
        for (i in 0 until mList.size) {
            // If a tab is missing, this returns from initViewpager entirely. The remaining tabs
            // get no custom view, and the selection listener below is never installed.
            val tab = (mView!!.findViewById<XTabLayout>(R.id.tab_layout).getTabAt(i) ?: return)
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_text_fangyuan, null)
            tab.customView = view
            val tabText: TypeFaceTextView = view.findViewById(R.id.tab_text)
            tabText.text = titles[i]
            view.findViewById<TypeFaceTextView>(R.id.tab_text).setBackgroundResource(res[i])
            // Marks only the first tab as selected, which matches the pager's default page 0.
            view.isSelected = i == 0
        }
        mView!!.findViewById<XTabLayout>(R.id.tab_layout).setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: XTabLayout.Tab) {
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {
            }

            // Keeps the pager in step with taps on the tabs, with an animated scroll to the tapped
            // page.
            override fun onTabSelected(tab: XTabLayout.Tab) {
                mView!!.findViewById<ViewPager>(R.id.viewpager).setCurrentItem(tab.position, true)
            }

        })
    }


}
