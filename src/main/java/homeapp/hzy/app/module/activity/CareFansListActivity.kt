/*
 * Shows two PersonFragment pages for one user in a ViewPager, with a tab strip above it. A caller
 * starts it through newInstance, passing the page to open first and the user id. onCreate reads
 * those extras and calls initView, which sets up the tab bar views. initView then builds the
 * pager, so the fragments are created with the user id already read.
 */
package homeapp.hzy.app.module.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.support.v4.view.ViewPager

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.xtablayout.XTabLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.PersonFragment

class CareFansListActivity : AppBaseActivity() {

    private lateinit var mAdapter: FragmentAdapter
    /**
     * Index of the page selected first. With two pages, 0 picks the first title and 1 the second.
     * ViewPager clamps any other value into that range.
     */
    private var position: Int = 0
    private var userId: Int = 0

    companion object {
        /**
         * Both extras are plain ints. A caller that skips this helper gets 0 for each.
         */
        fun newInstance(mContext: BaseActivity, position: Int, userId: Int) {
            mContext.startActivity(Intent(mContext, CareFansListActivity::class.java)
                    .putExtra("position", position)
                    .putExtra("userId", userId)
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tab_viewpager_care_fans
    }

    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The current field value, 0, is the fallback when the extra is absent.
        position = intent.getIntExtra("position", position)
        userId = intent.getIntExtra("userId", userId)
        // This runs after both extras are read, because initViewpager passes userId into each
        // fragment.
        initView()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, findViewById<FrameLayout>(R.id.tab_layout_parent))

        findViewById<ImageButton>(R.id.back_tab_layout).visibility = View.VISIBLE
        findViewById<XTabLayout>(R.id.tab_layout).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.tab_layout_parent).visibility = View.VISIBLE
        findViewById<View>(R.id.tab_layout_view_line).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.header_layout).visibility = View.GONE

        findViewById<FrameLayout>(R.id.tab_layout_parent).setBackgroundColor(resources.getColor(R.color.transparent))
        viewSetLayoutParamsWh(findViewById<XTabLayout>(R.id.tab_layout), ViewGroup.LayoutParams.WRAP_CONTENT, StringUtil.dp2px(48f))
        findViewById<XTabLayout>(R.id.tab_layout).tabMode = 0

        initData()
        initViewpager()
    }

    private fun initData() {

    }

    private val mList = arrayListOf<PersonFragment>()

    //初始化tabLayout和viewpager
    private fun initViewpager() {
        // 页卡标题集合
        val titles = arrayListOf<String>()
        titles.add("关注")
        titles.add("粉丝")
        // 页卡视图集合
        mList.clear()
        // The second argument (0, then 1) differs per page and follows the order of the titles
        // above.
        var mFragment = PersonFragment.newInstance(false, 0, userId)
        mList.add(mFragment)
        mFragment = PersonFragment.newInstance(false, 1, userId)
        mList.add(mFragment)

        // With a limit of 2 and two pages, neither fragment is torn down when the user swipes
        // between them.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList, titles)
        findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
        // This comes after the adapter is set, so the tabs take their titles from it.
        findViewById<XTabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))


        // Passing false jumps straight to the page without a scroll animation.
        findViewById<ViewPager>(R.id.viewpager).setCurrentItem(position, false)
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
