/*
 * Shows two tabbed list pages, one for internal and one for external requests, each a
 * MainListQiugouFragment. The tab titles and list codes depend on the "type" argument: 1 gives the
 * purchase pair 17/170, and any other value gives the rental pair 18/180. onCreate reads the
 * argument, and onCreateView then builds the pager, the adapter and the tab strip through
 * initData. setUserVisibleHint runs the same build again only while isInitView is set and
 * isInitRoot is not.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.widget.xtablayout.XTabLayout

import homeapp.hzy.app.R

/**
 * 租/购
 */
class QiugouzuMineTabFragment : BaseFragment() {
    /**
     * A value of 1 selects the purchase titles and codes; 0 (also the result when the argument is
     * missing) or any other value selects rental.
     */
    private var type = 0
    //内容主体部分
    private val mList = ArrayList<BaseFragment>()
    private lateinit var mAdapter: FragmentAdapter

    override fun getEmptyLayout(): View {
        return mView!!.findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            type = args.getInt("type")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_viewpager
    }


    /**所有需要重试的加载*/
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This is a second build path that runs when the fragment becomes visible. It needs both
        // the view flag and a root that is not yet built.
        if (isInitView && isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
                initData()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Builds the root and pager on every view creation, whatever the visibility.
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
        mList.clear()
        val titles=ArrayList<String>()
        // Each branch adds two titles and two pages in matching order, so title i labels page i.
        if(type==1){
            titles.add("内部求购")
            titles.add("外部求购")
            val mFragmentChus = MainListQiugouFragment.newInstance(17)
            mList.add(mFragmentChus)
            val mFragmentChusShare = MainListQiugouFragment.newInstance(170)
            mList.add(mFragmentChusShare)
        }else{
            titles.add("内部求租")
            titles.add("外部求租")
            val mFragmentChus = MainListQiugouFragment.newInstance(18)
            mList.add(mFragmentChus)
            val mFragmentChusShare = MainListQiugouFragment.newInstance(180)
            mList.add(mFragmentChusShare)
        }
        // The limit equals the page count (2), so both child pages stay attached once created.
        mView!!.findViewById<ViewPager>(R.id.viewpager)
            .setOffscreenPageLimit(mList.size)
        // Uses childFragmentManager because the pages are nested inside this fragment.
        mAdapter = FragmentAdapter(childFragmentManager, mList, titles)
        mView!!.findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
        mView!!.findViewById<XTabLayout>(R.id.tab_layout)
            .setupWithViewPager(mView!!.findViewById(R.id.viewpager))
        mView!!.findViewById<XTabLayout>(R.id.tab_layout).setVisibility(View.INVISIBLE)
        mView!!.findViewById<XTabLayout>(R.id.tab_layout).addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The tabs stay hidden until a layout pass lays them out past 60 px. The listener
                // is never removed, so every later layout sets VISIBLE again.
                if (right > 60) {
                    mView!!.findViewById<XTabLayout>(R.id.tab_layout)
                        .setVisibility(View.VISIBLE)
                }
            }
        })
    }

    companion object {

        /**
         * Puts type in the arguments Bundle so that onCreate can read it back, including when the
         * system recreates the fragment.
         */
        fun newInstance(type: Int): QiugouzuMineTabFragment {
            val fragment = QiugouzuMineTabFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.setArguments(args)
            return fragment
        }
    }
}
