/*
 * Shows a screen whose header title comes from the launching intent, with two list fragments in a
 * ViewPager linked to a tab strip. One header button changes its label with the selected page and
 * acts per page: page 0 opens YwyBaikeActivity, any other page calls confirm() on the second
 * fragment. initViewpager builds both fragments and the page-change listener, so it must run
 * before the button or the lateinit fragment fields are used. Callers launch the screen through
 * the companion's newInstance.
 */
package homeapp.hzy.app.module.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.View

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.util.StringUtil

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.KindMoreBaikeListFragment
import homeapp.hzy.app.module.fragment.KindMoreTuigListFragment

import kotlinx.android.synthetic.main.activity_tab_viewpager.*

/**
 *描述：信息更多页面
 */

class KindMoreListActivity : AppBaseActivity() {

    // Filled from the "title" extra in onCreate and copied into biaoti_text by initViewpager, so
    // it must be set before initView runs.
    private var title = ""
    private lateinit var mAdapter: FragmentAdapter

    // Page order must match the titles order: index 0 is the Baike fragment and index 1 the Tuig
    // fragment, which the click handler and onPageSelected depend on.
    private val mList = ArrayList<BaseFragment>()
    private lateinit var mFragmentTuig: KindMoreTuigListFragment
    private lateinit var mFragmentBaike: KindMoreBaikeListFragment

    override fun getLayoutId() = R.layout.activity_tab_viewpager

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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

    fun setBianjiVisibility(visibility:Int){
    }

    private fun initViewpager() {
        tab_layout_view_line.visibility = View.VISIBLE
        tab_layout_parent.visibility = View.VISIBLE
        viewpager.setBackgroundColor(resources.getColor(R.color.white))
        biaoti_text.text = title
        // Clearing keeps exactly two pages if initViewpager runs again, instead of appending
        // duplicates.
        mList.clear()
        var titles = ArrayList<String>()
        titles.add("房享家百科")
        titles.add("房享家推广")
        // The ViewPager starts on item 0, so the first label is set here; onPageSelected only
        // changes it on later page switches.
        fabiao_text.text = "创建"

        fabiao_text.visibility = View.VISIBLE

        // First page creates a new entry, second page submits the promotion form
        fabiao_text.setOnClickListener{
            // Every position other than 0 goes to the Tuig fragment, which with two pages means
            // position 1.
            if (viewpager.currentItem == 0){
                YwyBaikeActivity.newInstance(mContext)
            }else{
                mFragmentTuig.confirm()
            }
        }

        mFragmentBaike = KindMoreBaikeListFragment.newInstance()
        mList.add(mFragmentBaike)
        mFragmentTuig = KindMoreTuigListFragment.newInstance()
        mList.add(mFragmentTuig)

        // With two pages a limit of 2 keeps both fragments alive, so mFragmentTuig stays in memory
        // whichever tab is showing.
        viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList,titles)
        viewpager.adapter = mAdapter
        tab_layout.setupWithViewPager(viewpager)

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // This mirrors the click handler's branch, so the label always names the action a tap
            // will take on the current page.
            override fun onPageSelected(position: Int) {
                if (position == 0){
                    fabiao_text.text = "创建"
                }else{
                    fabiao_text.text = "提交"
                }
            }
        })

    }

    companion object {
        /**
         * The title defaults to "更多"; the screen starts only when isNoLoginToLogin() returns true,
         * and otherwise nothing is started here.
         */
        fun newInstance(mContext: BaseActivity, title: String = "更多") {
            if (mContext.isNoLoginToLogin()) {
                mContext.startActivity(Intent(mContext, KindMoreListActivity::class.java)
                        .putExtra("title", title))
            }

        }

        /** A list of choices over the page; the chosen one is handed to onPick. */
        fun openImageDialog(mContext: BaseActivity, items: ArrayList<String>, onPick: (String) -> Unit) {
            // The tapped row index picks from the same list, e.g. which = 1 hands items[1] to
            // onPick, so the list must not change while the dialog is open.
            AlertDialog.Builder(mContext)
                    .setItems(items.toTypedArray()) { _, which -> onPick(items[which]) }
                    .show()
        }
    }

}
