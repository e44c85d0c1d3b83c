/*
 * Shows a single RenzhengFragment inside a ViewPager, with the screen title taken from the
 * launching Intent. newInstance puts the "type", "title" and "isRegister" extras on the Intent,
 * and onCreate reads them back under the same keys. initView then sets the full-screen header
 * margin and calls initViewpager. initViewpager builds the one-page fragment list and attaches the
 * adapter.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.util.StringUtil

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.RenzhengFragment

import kotlinx.android.synthetic.main.activity_viewpager.*

class RenzhengListActivity : AppBaseActivity() {
    // Read from the "isRegister" extra and passed on to the fragment; it stays false when the
    // extra is absent, because the current value is used as the default.
    private var isRegister:Boolean=false
    private lateinit var mAdapter: FragmentAdapter
    private var mFragmentAdmin: RenzhengFragment? = null
    private lateinit var mFragmentPerson: RenzhengFragment
    // Read from the "type" extra and handed to RenzhengFragment.newInstance; it stays 0 when the
    // extra is missing.
    private var type:Int=0
    private var title:String=""
    private val mList= ArrayList<BaseFragment>()
    override fun getLayoutId(): Int {
        return R.layout.activity_viewpager
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras must be read before initView runs, because initViewpager uses type,
        // isRegister and title to build the page.
        type=intent.getIntExtra("type",type)
        isRegister=intent.getBooleanExtra("isRegister",isRegister)
        title=intent.getStringExtra("title")
        initView()
    }

    override fun onResume() {
        super.onResume()
    }


    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar,mContext,header_layout)
        initData()
        initViewpager()
    }
    private fun initData() {
    }

    fun setBianjiVisibility(visibility:Int){

    }
    private fun initViewpager() {
        // Clearing first means that if initViewpager runs again, the list holds only the fragment
        // created in that call.
        mList.clear()
        biaoti_text.setText(title)
        fabiao_text.setText("管理")
        fabiao_text.setOnClickListener(object :android.view.View.OnClickListener{
            override fun onClick(it: android.view.View?) {

            }
        })
        // The fragment receives the type and isRegister values captured in onCreate, so later
        // changes to those fields do not reach it.
        mFragmentPerson=RenzhengFragment.newInstance(type,isRegister)
        mList.add(mFragmentPerson)
        // The limit equals the list size, which is 1 here, so every page is kept alive off screen.
        viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        viewpager.adapter = mAdapter

    }
    companion object {
        /**
         * The defaults are the built-in title and isRegister=false, and type has no default. The
         * extra keys here must match the ones onCreate reads.
         */
        fun newInstance(mContext: Context, type: Int,title: String="我的认证",isRegister:Boolean=false) {
            mContext.startActivity(Intent(mContext, RenzhengListActivity::class.java)
                    .putExtra("type",type)
                    .putExtra("title",title)
                    .putExtra("isRegister",isRegister))
        }
    }
}
