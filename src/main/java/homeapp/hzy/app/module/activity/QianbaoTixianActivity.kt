/*
 * Shows the withdrawal screen with its header title set. Tapping chongzhi_tixian_text closes the
 * activity unless isFastClick reports a repeated tap. onCreate calls initView, then initData shows
 * loading and calls requestData, which switches straight to the content view without a network
 * call. retry follows the same requestData path.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.beldarix.baseframe.basebean.PersonInfoBean

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

import kotlinx.android.synthetic.main.activity_chongzhi_tixian.*

class QianbaoTixianActivity : AppBaseActivity() {

    companion object {
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, QianbaoTixianActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_chongzhi_tixian

    override fun getEmptyLayout(): View = root_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        biaoti_text.text = "提现"
        chongzhi_tixian_text.setOnClickListener {
            // Skipping taps reported as fast clicks keeps a quick double tap from calling finish
            // twice.
            if (!isFastClick()) {
                finish()
            }
        }
        initData()
    }

    override fun retry() {
        super.retry()
        requestData()
    }

    private fun initData() {
        showLoading()
        requestData()
    }


    private fun initViewData(info: PersonInfoBean) {
    }

    private fun requestData() {
        // The loading state set in initData is replaced at once.
        showContentView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
