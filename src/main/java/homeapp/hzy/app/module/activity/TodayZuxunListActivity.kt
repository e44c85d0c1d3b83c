/*
 * Shows one TodayZuxunListFragment under a header title. It uses the same single-page pager setup
 * as the notification list, but has no type or image extras. newInstance passes only a title,
 * which defaults to a fixed label, and starts the screen with no login check. The header
 * management text passes clicks on to the current fragment, and setBianjiVisibility shows or hides
 * that text.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.TodayZuxunListFragment

import kotlinx.android.synthetic.main.activity_tab_viewpager.*

class TodayZuxunListActivity : AppBaseActivity() {
    private var title = ""
    private val mList = ArrayList<TodayZuxunListFragment>()
    private lateinit var mAdapter: FragmentAdapter
    private lateinit var mFragment: TodayZuxunListFragment
    override fun getLayoutId(): Int {
        return R.layout.activity_tab_viewpager
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance always puts this extra, so starting the activity through it always supplies
        // a title.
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
        fabiao_text.visibility = visibility
    }

    private fun initData() {

    }

    private fun initViewpager() {
        mList.clear()
        val mTitle = ArrayList<String>()
        mTitle.add(title)

        biaoti_text.text = title
        fabiao_text.text = "管理"
        fabiao_text.setOnClickListener({
            // Passes the header text to the fragment on the current page so it can change that
            // text's state. The current page is index 0, since there is only one page.
            mList.get(viewpager.currentItem).changeTextStatus(fabiao_text)
        })
        mFragment = (TodayZuxunListFragment.newInstance())
        mList.add(mFragment)

        viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        viewpager.adapter = mAdapter
        tab_layout.setupWithViewPager(viewpager)

        for (i in 0 until mList.size) {
            // If the tab is null the method returns early. It then skips the custom view setup and
            // the final hiding of the tab layout.
            val tabAt = tab_layout.getTabAt(i) ?: return
            //修改xtablayout的样式
            val view = LayoutInflater.from(getMContext()).inflate(R.layout.item_tab_text, null)
            tabAt.setCustomView(view)
            val tabText: TypeFaceTextView = view.findViewById(R.id.tab_text)
            tabText.text = mTitle[i]
            if (i == 0) {
                view.isSelected = true
            } else {
                view.isSelected = false
            }
        }

        // One page needs no tabs, so the strip is set to GONE and takes no space in the layout.
        tab_layout.visibility = View.GONE
    }


    companion object {
        fun newInstance(mContext: Context, title: String = "今日组讯") {
            mContext.startActivity(Intent(mContext, TodayZuxunListActivity::class.java)
                    .putExtra("title", title))
        }
    }
}
