/*
 * Hosts two list pages in a ViewPager with a tab bar, choosing the page set from the type
 * argument. Type 1 builds one title pair with MainListQiugouFragment pages created with 13 and
 * 130; any other type builds another pair with 14 and 140. newInstance stores the type and
 * onCreate reads it. initData builds the pager either in onCreateView or lazily in
 * setUserVisibleHint. The tab bar stays invisible until it has been laid out wide enough.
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
import cn.beldarix.baseframe.widget.xtablayout.XTabLayout

import homeapp.hzy.app.R

class QiugouzuMainMineTabFragment : BaseFragment() {
    companion object {
        fun newInstance(type: Int): QiugouzuMainMineTabFragment {
            val f = QiugouzuMainMineTabFragment()
            val args = Bundle()
            args.putInt("type", type)
            f.arguments = args
            return f
        }
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }
    private var type: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var bundle = arguments
        if (bundle != null) {
            type = bundle.getInt("type")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_viewpager
    }


    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
        }
    }

    /**
     * Lazy path: builds the root and pager only when the fragment becomes visible with its view
     * created but the root not yet initialized.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (isInitView() && !isInitRoot) {
                initRootLayout()
                initData()
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    private var mAdapter: FragmentAdapter? = null

    override fun initView(mView: View) {

    }

    private fun initData() {
        initViewpager()
    }


    private val mList: ArrayList<BaseFragment> = ArrayList()
    private fun initViewpager() {
        // Cleared first so a second call does not append duplicate pages; titles are added in the
        // same order as the pages they label.
        mList.clear()
        val titles = ArrayList<String>()
        if (type == 1) {
            titles.add("内部求购")
            titles.add("外部求购")
            val mFragmentChus = MainListQiugouFragment.newInstance(13)
            mList.add(mFragmentChus)
            val mFragmentChusShare = MainListQiugouFragment.newInstance(130)
            mList.add(mFragmentChusShare)
        } else {
            titles.add("内部求租")
            titles.add("外部求租")
            val mFragmentChus = MainListQiugouFragment.newInstance(14)
            mList.add(mFragmentChus)
            val mFragmentChusShare = MainListQiugouFragment.newInstance(140)
            mList.add(mFragmentChusShare)
        }

        // The limit equals the page count (2), so both pages stay alive when switching tabs.
        mView.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(childFragmentManager, mList, titles)

        mView.findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
        mView.findViewById<XTabLayout>(R.id.tab_layout).setupWithViewPager(mView.findViewById<ViewPager>(R.id.viewpager))
        //标签栏布局完成后再显示
        mView.findViewById<XTabLayout>(R.id.tab_layout).visibility = View.INVISIBLE
        // The listener is never removed, so any later layout with right above 60 sets the bar
        // visible again, and a layout at 60 or less does not hide it.
        mView.findViewById<XTabLayout>(R.id.tab_layout).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // The bar appears on the first layout pass that lays it out past 60 px.
                if (right > 60) {
                    mView.findViewById<XTabLayout>(R.id.tab_layout).visibility = View.VISIBLE
                }
            }
        })

    }

}
