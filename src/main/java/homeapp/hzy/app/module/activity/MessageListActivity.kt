/*
 * Hosts a single ChatFragment in the shared tab-and-ViewPager layout under a fixed header title.
 * The tab strip and its divider are hidden because there is only one page. onCreate calls
 * initView, which sets up the header and then the pager. The companion's newInstance starts the
 * screen only when isNoLoginToLogin() returns true.
 */
package homeapp.hzy.app.module.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.util.StringUtil

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.chat.ChatFragment

import kotlinx.android.synthetic.main.activity_tab_viewpager.*

class MessageListActivity : AppBaseActivity() {

    private lateinit var mAdapter: FragmentAdapter

    private val mList = ArrayList<ChatFragment>()
    private lateinit var mFragment: ChatFragment
    override fun getLayoutId() = R.layout.activity_tab_viewpager

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        // With one page the tab strip is hidden, though setupWithViewPager below still links it to
        // the pager.
        tab_layout.visibility = View.GONE
        tab_layout_view_line.visibility = View.GONE
        biaoti_text.text = "消息助手"
        initData()
        initViewpager()
    }

    private fun initData() {

    }


    private fun initViewpager() {
        // Clearing keeps the adapter at exactly one page if this runs again.
        mList.clear()
        mFragment = ChatFragment.newInstance()
        mList.add(mFragment)
        // The limit equals the page count, here 1.
        viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        viewpager.adapter = mAdapter
        tab_layout.setupWithViewPager(viewpager)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        fun newInstance(mContext: BaseActivity) {
            if (mContext.isNoLoginToLogin()) {
                mContext.startActivity(Intent(mContext, MessageListActivity::class.java))
            }

        }
    }

}
