/*
 * Hosts three ShujuFragment pages in a view pager with a tab layout, one page for each period type
 * 0, 1 and 2. newInstance puts a user id and a title into the intent. onCreate reads them back and
 * calls initView, which fits the header for full screen and then builds the pager. The tab strip
 * starts invisible, and a layout listener reveals it later.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.ShujuFragment

import kotlinx.android.synthetic.main.activity_tab_viewpager.*

class ShujuListActivity : AppBaseActivity() {
    private val mList = ArrayList<BaseFragment>()
    private var userId: Int = 0
    private var title = ""
    private lateinit var mAdapter: FragmentAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_tab_viewpager
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing, userId keeps its current value, 0.
        userId = intent.getIntExtra("userId", userId)
        title = intent.getStringExtra("title")

        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(getImmersionBar(), getMContext(), header_layout)
        initData()
        initViewpager()
    }

    fun setBianjiVisibility(visibility: Int) {

    }

    private fun initData() {
    }

    private fun initViewpager() {
        // Clearing first stops a repeated call from adding a second set of fragments to the list
        // the adapter uses.
        mList.clear()
        val mTitle = ArrayList<String>()
        mTitle.add("每日")
        mTitle.add("每周")
        mTitle.add("每月")
        val mType = ArrayList<Int>()
        mType.add(0)
        mType.add(1)
        mType.add(2)

        biaoti_text.text = title

        // Titles and types share indexes, so index 1 pairs the second title with
        // ShujuFragment.newInstance(1).
        mTitle.forEachIndexed { index, _ ->
            val fragment = ShujuFragment.newInstance(mType[index])
            mList.add(fragment)
        }

        // The limit equals the page count, 3 here, so the pager keeps every fragment alive instead
        // of destroying pages that go off screen.
        viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList, mTitle)
        viewpager.adapter = mAdapter
        // The tab labels come from the title list passed to the adapter, in the same order as the
        // fragments.
        tab_layout.setupWithViewPager(viewpager)
        //先隐藏tab，布局变化后右边界超过60时再显示
        tab_layout.visibility = View.INVISIBLE

        // The tab shows on the first layout pass whose right edge is past 60. The listener is
        // never removed, so it runs on every later layout.
        tab_layout.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            LogUtil.show("${this.javaClass.name}===addOnLayoutChangeListener====left:$left==oldLeft:$oldLeft=right:$right===oldRight:$oldRight==", "tablayout")
            if (right > 60) {
                tab_layout.visibility = View.VISIBLE
            }
        }
        tab_layout_parent.visibility = View.VISIBLE

    }


    companion object {
        /**
         * Callers that leave out the title get a fixed label. This launcher starts the activity
         * directly, with no login check.
         */
        fun newInstance(mContext: Context, userId: Int, title: String = "我的数据") {
            mContext.startActivity(Intent(mContext, ShujuListActivity::class.java)
                    .putExtra("userId", userId)
                    .putExtra("title", title))
        }

    }
}
