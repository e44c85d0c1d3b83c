/*
 * Shows four tabbed pages of collected listings in a ViewPager: two MainListChusFragment pages and
 * two MainListQiugouFragment pages, each created with its own numeric argument. The header action
 * text acts on whichever page is current. On click it hands that text view to the page's
 * changeTextStatus, so each fragment keeps its own manage state. The tab strip's container is
 * shown at once, but the strip itself stays invisible until a layout pass reports a wide enough
 * right edge.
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
import homeapp.hzy.app.module.fragment.MainListChusFragment
import homeapp.hzy.app.module.fragment.MainListQiugouFragment
import kotlinx.android.synthetic.main.activity_tab_viewpager.*

class CollectListActivity : AppBaseActivity() {
    companion object {

        /**
         * Both arguments have defaults, and unlike a guarded launcher, this one starts the screen
         * without any login check.
         */
        fun newInstance(mContext: Context, title: String = "我的收藏", type: Int = 0) {
            mContext.startActivity(Intent(mContext, CollectListActivity::class.java)
                    .putExtra("type", type)
                    .putExtra("title", title))
        }
    }

    // The four fragment fields are lateinit and are only assigned inside initViewpager.
    private lateinit var mAdapter: FragmentAdapter
    private lateinit var mFragmentQiug: MainListQiugouFragment
    private lateinit var mFragmentChus: MainListChusFragment
    private lateinit var mFragmentQiuz: MainListQiugouFragment
    private lateinit var mFragmentChuz: MainListChusFragment
    private var type: Int = 0
    private var title: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_tab_viewpager
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = intent.getIntExtra("type", type)
        title = intent.getStringExtra("title")
        initView()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        initData()
        initViewpager()
    }

    private fun initData() {


    }

    fun setBianjiVisibility(visibility: Int) {
    }

    private val mList = ArrayList<BaseFragment>()

    private fun initViewpager() {
        mList.clear()
        // The labels are added in the same order as the fragments below, so position 0 is paired
        // with mFragmentChus, and so on through 3 with mFragmentQiuz.
        val titles = ArrayList<String>()
        titles.add("出售")
        titles.add("出租")
        titles.add("求购")
        titles.add("求租")
        biaoti_text.text = title
        fabiao_text.text = "管理"
        // The lambda reads the lateinit fragments assigned further down. This works because it
        // runs only on a click after initViewpager finishes; an earlier call would throw
        // UninitializedPropertyAccessException.
        fabiao_text.setOnClickListener {
            // The index is looked up at click time; each page toggles its own manage mode.
            when (viewpager.currentItem) {
                // For example, on page 1 the first test fails and indexOf(mFragmentChuz) = 1
                // matches. Page 3 matches none of the three tests and falls to mFragmentQiuz.
                mList.indexOf(mFragmentChus) -> mFragmentChus.changeTextStatus(fabiao_text)
                mList.indexOf(mFragmentChuz) -> mFragmentChuz.changeTextStatus(fabiao_text)
                mList.indexOf(mFragmentQiug) -> mFragmentQiug.changeTextStatus(fabiao_text)
                else -> mFragmentQiuz.changeTextStatus(fabiao_text)
            }
        }
        mFragmentChus = MainListChusFragment.newInstance(8)
        mList.add(mFragmentChus)
        mFragmentChuz = MainListChusFragment.newInstance(7)
        mList.add(mFragmentChuz)
        mFragmentQiug = MainListQiugouFragment.newInstance(5)
        mList.add(mFragmentQiug)
        mFragmentQiuz = MainListQiugouFragment.newInstance(6)
        mList.add(mFragmentQiuz)
        // A limit of 4 keeps all pages alive while swiping, so a page's manage toggle is not lost
        // when it leaves the screen.
        viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList, titles)
        viewpager.adapter = mAdapter
        tab_layout.setupWithViewPager(viewpager)
        // Tabs stay hidden until the layout has been measured wide enough
        tab_layout.visibility = View.INVISIBLE
        tab_layout.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->

            LogUtil.show(javaClass.name + "===addOnLayoutChangeListener====left:" + left + "==oldLeft:" + oldLeft + "=right:" + right + "===oldRight:" + oldRight + "==", "tablayout")

            // Tabs appear on the first layout pass whose right edge exceeds 60 px. The listener
            // stays attached.
            if (right > 60) {

                // This only ever shows the strip. A later pass with right at or below 60 (say 40)
                // does not hide it again, and passes after the first just repeat the same
                // assignment.
                tab_layout.visibility = View.VISIBLE
            }

        }
        // The container becomes visible immediately, while the strip inside it waits on the
        // listener above.
        tab_layout_parent.visibility = View.VISIBLE

    }

}
