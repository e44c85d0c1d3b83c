/*
 * Account and security screen with two rows, one opening the phone-number change screen and one
 * opening the password change screen. Each row uses isFastClick to drop repeated taps. Callers
 * come in through newInstance, which starts the activity only when isNoLoginToLogin returns true.
 * On create, initView wires the rows, and initData shows loading and then calls requestData, which
 * switches to the content view. retry runs requestData again.
 */
package homeapp.hzy.app.module.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.guide.UpdatePhoneActivity
import homeapp.hzy.app.module.guide.UpdatePwdActivity
import homeapp.hzy.app.widget.LayoutTextWithEdit

/**
 *账号与安全
 */
class AccountSafeActivity : AppBaseActivity() {

    override fun getEmptyLayout(): View = findViewById(R.id.root_layout)

    override fun getLayoutId(): Int = R.layout.activity_account_safe

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, findViewById(R.id.header_layout))
        (findViewById(R.id.biaoti_text) as TypeFaceTextView).text = "账号与安全"
        (findViewById(R.id.genghuanshoujihao) as LayoutTextWithEdit).setOnClickListener {
            //修改手机号
            if(!isFastClick()){
                UpdatePhoneActivity.newInstance(mContext)
            }
        }
        (findViewById(R.id.mimashezhi) as LayoutTextWithEdit).setOnClickListener {
            if(!isFastClick()){
                UpdatePwdActivity.newInstance(mContext)
            }
        }

        initData()
    }

    private fun initData() {
        // showLoading must come first so that showContentView in requestData replaces it; in the
        // reverse order the loading state would stay on screen.
        showLoading()
        requestData()
    }

    /**
     * After the base retry handling, requestData runs again and brings the content view back.
     */
    override fun retry() {
        super.retry()
        requestData()
    }

    private fun initViewData(info:PersonInfoBean?){



    }

    private fun requestData() {
        showContentView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }






    companion object {

        fun newInstance(mContext: BaseActivity){
            // The screen is started only when isNoLoginToLogin returns true; otherwise newInstance
            // starts nothing.
            if(mContext.isNoLoginToLogin()){
                mContext.startActivity(Intent(mContext,AccountSafeActivity::class.java))
            }
        }


    }







}
