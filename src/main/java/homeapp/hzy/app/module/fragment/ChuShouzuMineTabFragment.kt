/*
 * Builds a two-page tab pager of MainListChusFragment lists, and the list codes it passes depend
 * on the type argument. newInstance stores type in the arguments, and onCreate reads it back.
 * onCreateView, or setUserVisibleHint when isInitView is true and isInitRoot is false, calls
 * initRootLayout and then initData, which rebuilds the pager from scratch. The tab strip starts
 * invisible, and a layout listener shows it once it is laid out wide enough.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseFragment

import homeapp.hzy.app.R
import kotlinx.android.synthetic.main.fragment_tab_viewpager.view.*

class ChuShouzuMineTabFragment : BaseFragment() {
    companion object {
        /**
         * type goes through the arguments Bundle rather than a constructor parameter, so it is
         * read back in onCreate; if the key is absent, getInt yields 0.
         */
        fun newInstance(type: Int): ChuShouzuMineTabFragment{
            val fragment = ChuShouzuMineTabFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    // Picks the list codes: 4 gives pages 20 and 200, and any other value gives 19 and 190.
    private var type = 0
    override fun getEmptyLayout(): View = mView.root_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            type = bundle.getInt("type")

        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_tab_viewpager

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {

        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Lazy path for a page that becomes visible after its view exists but before its root is
        // built; isInitRoot is nullable and forced with !!, so a null there throws.
        if (isInitView && isVisibleToUser && !isInitRoot!!) {
            //懒加载
            initRootLayout()
            initData()

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // This path builds unconditionally, so initData can run here and again from
        // setUserVisibleHint.
        initRootLayout()
        initData()
        return mView
    }

    override fun initView(mView: View) {
    }

    private fun initData() {

        initViewpager()
    }

    private lateinit var mAdapter: FragmentAdapter
    private val mList = ArrayList<BaseFragment>()
    private fun initViewpager() {
        // Clearing first means a repeated initViewpager replaces the two pages instead of
        // appending another pair.
        mList.clear()
        val titles = ArrayList<String>()


        titles.add("自推房源")
        titles.add("可共享房源")

        // mList order must match titles order, because the adapter pairs them by index. For
        // example, type 4 gives 自推房源 with code 20 and 可共享房源 with code 200, while type 0 gives 19
        // and 190 under the same titles.
        if (type==4) {
            var mFragmentChus = MainListChusFragment.newInstance(20)
            mList.add(mFragmentChus)
            var mFragmentChusShare = MainListChusFragment.newInstance(200)
            mList.add(mFragmentChusShare)
        }else{
            var mFragmentChuz = MainListChusFragment.newInstance(19)
            mList.add(mFragmentChuz)
            var mFragmentChuzShare = MainListChusFragment.newInstance(190)
            mList.add(mFragmentChuzShare)
        }


        // With a limit equal to the page count (2), both lists stay attached when the user
        // switches tabs.
        mView.viewpager.offscreenPageLimit = mList.size
        // childFragmentManager is used because the pages are nested inside this fragment.
        mAdapter = FragmentAdapter(childFragmentManager, mList, titles)
        mView.viewpager.adapter = mAdapter
        mView.tab_layout.setupWithViewPager(mView.viewpager)
        mView.tab_layout.visibility = View.INVISIBLE
        // Show the tabs only once they have been laid out with a real width
        mView.tab_layout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // The current right edge is checked, so the tabs appear on the first pass that
                // lays them out past 60 px. The listener stays attached and keeps
                // re-applying VISIBLE.
                if(right>60) {
                    mView.tab_layout.visibility = View.VISIBLE
                }
            }

        })
    }

}
