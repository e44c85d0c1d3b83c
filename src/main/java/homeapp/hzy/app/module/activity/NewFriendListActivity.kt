/*
 * Shows a titled screen holding one PersonFragment in a ViewPager, set up from three intent
 * extras. newInstance packs userId, type and title, onCreate reads them back, and initViewpager
 * passes type and userId to the fragment. Unlike the other screens here, launching does not check
 * login and the layout has no tab strip.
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
import homeapp.hzy.app.module.fragment.PersonFragment

import kotlinx.android.synthetic.main.activity_viewpager.*

class NewFriendListActivity : AppBaseActivity() {

    // userId and type start at 0, and that value is the fallback getIntExtra returns when an extra
    // is absent.
    private var userId = 0
    private var type = 0
    private var title = ""

    private lateinit var mAdapter: FragmentAdapter

    private val mList = ArrayList<PersonFragment>()
    override fun getLayoutId() = R.layout.activity_viewpager

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For example, newInstance(ctx, 5) leads to userId 5, type 2 and title "新的朋友" here.
        userId = intent.getIntExtra("userId", userId)
        type = intent.getIntExtra("type", type)
        // This must be read before initView, which copies it into biaoti_text.
        title = intent.getStringExtra("title")
        initView()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        biaoti_text.text = title
        initData()
        initViewpager()
    }

    private fun initData() {

    }

    private fun initViewpager() {
        mList.clear()
        // The arguments go as (false, type, userId), which is not the order newInstance takes them
        // in.
        val mFragment = PersonFragment.newInstance(false, type, userId)
        mList.add(mFragment)
        viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        viewpager.adapter = mAdapter

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * title defaults to "新的朋友" and type to 2; all three extras are always set, so onCreate's
         * fallbacks apply only when another caller starts the activity.
         */
        fun newInstance(mContext: BaseActivity, userId: Int, title: String = "新的朋友", type: Int = 2) {
            mContext.startActivity(Intent(mContext, NewFriendListActivity::class.java)
                    .putExtra("userId", userId)
                    .putExtra("type", type)
                    .putExtra("title", title))
        }
    }

}
