/*
 * Hosts two house-listing pages in a ViewPager with matching XTabLayout tabs. It also forwards the
 * filter fields (mendianId, faburenId, shijianId, beginTime, endTime) to both children when a
 * search is requested. The "type" argument selects which pair of MainListChusFragment variants is
 * created, and "position" sets the page shown first. Callers should call changeTextStatus after
 * the root is initialized: it records a TextView whose text is then refreshed from the current
 * child's returnSubTitle each time a tab is selected. Any method that checks isInitRoot does
 * nothing until the pages exist.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.xtablayout.XTabLayout

import homeapp.hzy.app.R

class FangyuanTabFragment : BaseFragment() {

    private val mList = ArrayList<MainListChusFragment>()
    private lateinit var mAdapter: FragmentAdapter
    /**
     * Index of the initially shown page. Only two titles exist, so it must be 0 or 1.
     */
    private var position = 0
    private var type = 0

    /**
     * Filter values that are copied into the children. "-1" and an empty string are the starting
     * values until a caller sets them.
     */
    var mendianId = "-1"
    var faburenId = "-1"
    var shijianId = "-1"
    var beginTime = ""
    var endTime = ""
    private var bianjiText:TextView? = null

    companion object {
        fun newInstance(type: Int, position: Int): FangyuanTabFragment {
            val fragment = FangyuanTabFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("position", position)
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
            position = it.getInt("position")
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_tab_viewpager_fangyuan

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {
            return
        }
    }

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

    /**
     * Pushes all five filter fields into every child before asking each one to search. Before the
     * root is initialized this does nothing, because mList may not yet be populated.
     */
    override fun requestSearchData(isFirst: Boolean) {
        if (isInitRoot()) {
            for (fragment in mList) {
                fragment.mendianId = mendianId
                fragment.faburenId = faburenId
                fragment.shijianId = shijianId
                fragment.beginTime = beginTime
                fragment.endTime = endTime

                fragment.requestSearchData(isFirst)
            }
        }
    }


    private fun initViewpager() {
        mList.clear()
        val titles = ArrayList<String>()
        titles.add("自推房源")
        titles.add("可共享房源")
        // Type 4 builds the list variants 24 and 28, and any other type builds 23 and 27. At
        // creation, only mendianId and faburenId are copied to the children. The time filters
        // reach them only through requestSearchData.
        if (type == 4) {
            val fragmentChus = MainListChusFragment.newInstance(24)
            fragmentChus.mendianId = mendianId
            fragmentChus.faburenId = faburenId
            mList.add(fragmentChus)
            val fragmentRong = MainListChusFragment.newInstance(28)
            fragmentRong.mendianId = mendianId
            fragmentRong.faburenId = faburenId
            mList.add(fragmentRong)

        } else {
            val fragmentChus = MainListChusFragment.newInstance(23)
            fragmentChus.mendianId = mendianId
            fragmentChus.faburenId = faburenId
            mList.add(fragmentChus)
            val fragmentRong = MainListChusFragment.newInstance(27)
            fragmentRong.mendianId = mendianId
            fragmentRong.faburenId = faburenId
            mList.add(fragmentRong)

        }
        mView!!.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size

        mAdapter = FragmentAdapter(childFragmentManager, mList)
        mView!!.findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
        // Selecting the start page before setupWithViewPager lets the tab layout pick up that page
        // when it attaches. The custom views below are marked selected to match.
        mView!!.findViewById<ViewPager>(R.id.viewpager).setCurrentItem(position, false)
        mView!!.findViewById<XTabLayout>(R.id.tab_layout).setupWithViewPager(mView!!.findViewById(R.id.viewpager))
        for (i in 0 until mList.size) {
            // A missing tab returns from initViewpager early, so the selection listener is not
            // installed.
            val tab = (mView!!.findViewById<XTabLayout>(R.id.tab_layout).getTabAt(i) ?: return)
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_text_fangyuan, null)
            tab.customView = view
            val tabText: TypeFaceTextView = view.findViewById(R.id.tab_text)
            tabText.text = titles[i]
            view.isSelected = i == position
        }
        mView!!.findViewById<XTabLayout>(R.id.tab_layout).setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: XTabLayout.Tab) {
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {
            }

            override fun onTabSelected(tab: XTabLayout.Tab) {
                mView!!.findViewById<ViewPager>(R.id.viewpager).setCurrentItem(tab.position, true)
                // Refreshes the label recorded by changeTextStatus so it reflects the newly shown
                // child. It stays null until that method has run.
                bianjiText?.text = returnSubTitle()
            }

        })
    }

    /**
     * Returns the current child's subtitle, or the fixed default string when the pages are not
     * built or the list is empty.
     */
    fun returnSubTitle():String{
        if (!isInitRoot()) {
            return "管理"
        }
        if (mList.isEmpty()) {
            return "管理"
        }
        // The pager's currentItem indexes mList directly because the adapter was built from the
        // same list.
        val fragment = mList[mView!!.findViewById<ViewPager>(R.id.viewpager).currentItem]
        if (fragment is MainListChusFragment) {
            return fragment.returnSubTitle()
        }
        return "管理"
    }

    /**
     * Must be called after the root is initialized. Before that it returns without storing the
     * TextView, and later tab switches will not update it.
     */
    fun changeTextStatus(textview: TextView) {
        if (!isInitRoot()) {
            return
        }
        // The TextView is stored even if mList is empty, so that tab selection can update it
        // later.
        bianjiText = textview
        if (mList.isEmpty()) {
            return
        }
        val fragment = mList[mView!!.findViewById<ViewPager>(R.id.viewpager).currentItem]
        if (fragment is MainListChusFragment) {
            fragment.changeTextStatus(textview)
        }


    }

}
