/*
 * Shows two MainListChusFragment pages in a tabbed ViewPager, under a header whose title comes
 * from the launching intent. newInstance puts type, userId and title into extras, onCreate reads
 * them, and initView calls initViewpager, which builds both pages and picks the starting one. The
 * header text button and changeStatus both act on whichever page is current, judged by the pager
 * position. The tab strip stays invisible until a layout pass gives it enough width.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.xtablayout.XTabLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.MainListChusFragment

class GongxFangyListActivity : AppBaseActivity() {

    private var type: Int = 0
    private var userId: Int = 0
    private var title: String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_tab_viewpager
    }

    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    private fun initData() {
    }

    private lateinit var mAdapter: FragmentAdapter
    private val mList = arrayListOf<BaseFragment>()
    /**
     * Both page fields are assigned only in initViewpager, so changeStatus and the header click
     * rely on that method having run first.
     */
    private lateinit var mFragmentChus: MainListChusFragment
    private lateinit var mFragmentChuz: MainListChusFragment

    companion object {
        fun newInstance(
            mContext: Context, type: Int = 4, userId: Int = 0, title: String = "共享房源"
        ) {
            mContext.startActivity(
                    Intent(mContext, GongxFangyListActivity::class.java).putExtra("type", type).putExtra(
                            "userId", userId
                    ).putExtra("title", title)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing int extras keep the field defaults of 0.
        type = intent.getIntExtra("type", type)
        userId = intent.getIntExtra("userId", userId)
        title = intent.getStringExtra("title")
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, findViewById<RelativeLayout>(R.id.header_layout))
        initData()
        initViewpager()
    }

    fun setBianjiVisibility(visibility: Int) {

    }

    /**
     * 2: the list's search bar was tapped; opens the search of the page on screen.
     */
    fun changeStatus(status: Int) {
        if (status == 2) {
            // mFragmentChus is added first, so it sits at index 0; any other pager position
            // selects mFragmentChuz.
            val fragment = if (findViewById<ViewPager>(R.id.viewpager).currentItem == mList.indexOf(mFragmentChus)) mFragmentChus else mFragmentChuz
            // The search is scoped by the current page's type and its faburenId, which is set only
            // when userId is nonzero.
            MainSearchActivity.newInstance(mContext, fragment.type, fragment.faburenId)
        }
    }

    private fun initViewpager() {
        mList.clear()

        val data = arrayListOf<String>()
        data.add("出售")
        data.add("出租")
        findViewById<TypeFaceTextView>(R.id.biaoti_text).text = title
        findViewById<TypeFaceTextView>(R.id.fabiao_text).text = "管理"
        findViewById<TypeFaceTextView>(R.id.fabiao_text).setOnClickListener {
            // The click applies the same index test, so only the page on screen updates the header
            // text.
            if (findViewById<ViewPager>(R.id.viewpager).currentItem == mList.indexOf(mFragmentChus))
                mFragmentChus.changeTextStatus( findViewById<TypeFaceTextView>(R.id.fabiao_text))
            else
                mFragmentChuz.changeTextStatus( findViewById<TypeFaceTextView>(R.id.fabiao_text))

        }
        // The code depends on userId. A userId of 0 gives 30; a userId of 7 gives 300 and sets
        // faburenId to "7".
        mFragmentChus = MainListChusFragment.newInstance(if (userId == 0) 30 else 300)
        if (userId != 0)
            mFragmentChus.faburenId = userId.toString()
        mList.add(mFragmentChus)
        // The second page follows the same rule: 29 when userId is 0, and 290 otherwise.
        mFragmentChuz = MainListChusFragment.newInstance(if (userId == 0) 29 else 290)
        if (userId != 0)
            mFragmentChuz.faburenId = userId.toString()
        mList.add(mFragmentChuz)
        // With a limit of 2, both pages stay alive while the user switches tabs.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        // The titles in data line up with mList by index, so the first title labels mFragmentChus.
        mAdapter = FragmentAdapter(supportFragmentManager, mList, data)
        findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
        findViewById<XTabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
        // Only type 4 opens index 0; every other value opens index 1. For example, type 5 opens
        // index 1. Passing false jumps to the page without animation.
        if (type == 4) {
            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(0, false)
        } else {
            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(1, false)
        }
        // The tab layout stays hidden until it has been laid out with a usable width
        findViewById<XTabLayout>(R.id.tab_layout).visibility = View.INVISIBLE
        findViewById<XTabLayout>(R.id.tab_layout).addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            LogUtil.show(
                    javaClass.name + "===addOnLayoutChangeListener====left:" + left + "==oldLeft:" + oldLeft +
                            "=right:" + right + "===oldRight:" + oldRight + "==", "tablayout"
            )
            // The strip appears on the first pass that lays it out past 60 px. The listener is
            // never removed and never hides the strip again.
            if (right > 60)
                findViewById<XTabLayout>(R.id.tab_layout).visibility = View.VISIBLE
        }
        // The parent container is shown now, while the strip inside it waits for the layout
        // listener.
        findViewById<FrameLayout>(R.id.tab_layout_parent).visibility=View.VISIBLE

    }

}
