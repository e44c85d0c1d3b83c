/*
 * Account-information screen whose rows each lead somewhere else. Four rows start other activities
 * through their newInstance helpers, and the fifth shows a share dialog. Every click first checks
 * isFastClick, so rapid repeated taps are dropped. The screen itself is reached through
 * newInstance, which starts it only when isNoLoginToLogin() returns true.
 */
package homeapp.hzy.app.module.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.view.View

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.util.StringUtil

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.chat.AppShareDialogFragment

import kotlinx.android.synthetic.main.activity_zhanghao_info.*

class ZhanghaoInfoActivity : AppBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_zhanghao_info
    }

    override fun getEmptyLayout(): View {
        return root_layout as NestedScrollView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }
    override fun onResume() {
        super.onResume()
    }
    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        biaoti_text.text = "账号信息"
        gerenxinxi.setOnClickListener {
            if(!isFastClick()){
                UpdateUserInfoActivity.newInstance(mContext)
            }
        }
        shimingxinxi.setOnClickListener {
            if(!isFastClick()){
                ShimingxxActivity.newInstance(mContext)
            }
        }
        jinjilianxiren.setOnClickListener {
            if(!isFastClick()){
                JinjilxrActivity.newInstance(mContext)
            }
        }
        wodeshouhuodizhi.setOnClickListener {
            if(!isFastClick()){
                AddressListActivity.newInstance(mContext)
            }
        }
        fenshangyaoqing.setOnClickListener {
            if(!isFastClick()){
                val appShareDialogFragment = AppShareDialogFragment.newInstance()
                // Uses the class name as the fragment tag.
                appShareDialogFragment.show(supportFragmentManager, AppShareDialogFragment::class.java.name)
            }
        }
        initData()
    }

    private fun initData() {

    }



    override fun onPause() {
        super.onPause()
    }
    override fun onDestroy() {
        super.onDestroy()
    }


    companion object {
        fun newInstance(mContext: BaseActivity) {
            // Starts the screen only when this check returns true. Otherwise nothing is started
            // here.
            if(mContext.isNoLoginToLogin()){
                mContext.startActivity(Intent(mContext, ZhanghaoInfoActivity::class.java))
            }
        }
    }
}
