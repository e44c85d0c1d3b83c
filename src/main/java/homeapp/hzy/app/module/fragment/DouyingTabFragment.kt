/*
 * Shows a short-video screen with two VideoPlayFragment pages, 关注 (code 0) and 推荐 (code 1), under
 * a header that holds search and publish buttons and sits below the status bar. onCreateView
 * builds the pager only when isUserVisible is true; otherwise setUserVisibleHint builds it later,
 * when the page becomes visible and isInitRoot is still false. clickBottomRefresh passes the
 * refresh down to whichever child page reports itself visible.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.viewSetLayoutParamsMarginFrame

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.FabuPhotoVodActivity
import homeapp.hzy.app.module.activity.SearchActivity
import homeapp.hzy.app.module.chat.VideoPlayFragment
import kotlinx.android.synthetic.main.fragment_douying_tab.view.*

class DouyingTabFragment : BaseFragment() {
    companion object {
        fun newInstance(type: Int=0): DouyingTabFragment{
            val fragment = DouyingTabFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var mAdapter: FragmentAdapter
    private var type = 0
    // Typed as VideoPlayFragment rather than BaseFragment so clickBottomRefresh can query and
    // refresh each page directly.
    private val mList = ArrayList<VideoPlayFragment>()
    override fun getEmptyLayout(): View = mView.root_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            type = bundle.getInt("type")

        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_douying_tab

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Acts only once the root is built, and refreshes each page whose isUserVisible is true,
        // leaving hidden pages alone.
        if (isInitRoot) {
            for(fragment in mList){
                if (fragment.isUserVisible) {
                    fragment.clickBottomRefresh()
                }
            }
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView && isVisibleToUser && !isInitRoot!!) {
            //懒加载
            initRootLayout()
            initData()

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Both branches do the same thing: build only while visible, leaving the hidden case to
        // setUserVisibleHint.
        if (isHasPrentFragment) {
            if (isUserVisible) {
                initRootLayout()
                initData()
            }
        }
        else {
            if (isUserVisible) {
                initRootLayout()
                initData()
            }
        }
        return mView
    }

    override fun initView(mView: View) {

        // Both buttons ignore taps that isFastClick reports as too quick, so one tap opens a
        // single activity.
        mView.search_imgbtn.setOnClickListener {
            if(!mContext.isFastClick()){
                SearchActivity.newInstance(mContext, "搜索", 1,2)
            }
        }
        mView.fabu_imgbtn.setOnClickListener {
            if(!mContext.isFastClick()){
                FabuPhotoVodActivity.newInstance(mContext,true)
            }
        }
        // A top margin equal to the status bar height keeps the header from being drawn under the
        // status bar.
        mView.header_layout.viewSetLayoutParamsMarginFrame(0, StringUtil.getStatusHeight(mContext), 0, 0)
    }
    private fun initData(){
        initViewpager()
    }
    private fun initViewpager() {
        // Clearing keeps a rebuild at exactly two pages.
        mList.clear()
        val titles = ArrayList<String>()

        titles.add("关注")
        titles.add("推荐")
        // Page order must match titles: index 0 is 关注 with code 0, and index 1 is 推荐 with code 1.
        var fragment = VideoPlayFragment.newInstance(0)
        mList.add(fragment)
        fragment = VideoPlayFragment.newInstance(1)
        mList.add(fragment)

        // A limit of 2 keeps both video pages attached while the user swipes between them.
        mView.viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(childFragmentManager, mList, titles)
        mView.viewpager.adapter = mAdapter
        mView.tab_layout.setupWithViewPager(mView.viewpager)
    }

}
