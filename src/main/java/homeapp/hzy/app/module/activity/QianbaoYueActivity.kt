/*
 * Shows the balance screen and routes to three other screens. The header's right-hand text opens
 * the statement list, chongzhi_text opens the recharge screen and tixian_text opens the withdrawal
 * screen. Each click is ignored when FastClickUtil.isFastClick reports a repeated tap, so a quick
 * double tap does not launch duplicate activities. onCreate calls initView, which wires these
 * clicks and then calls initData; initData shows loading and calls requestData, which switches
 * straight to the content view.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.FastClickUtil

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

import kotlinx.android.synthetic.main.activity_qianbao_yue.*

class QianbaoYueActivity : AppBaseActivity() {

    companion object {
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, QianbaoYueActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_qianbao_yue

    override fun getEmptyLayout(): View = root_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        biaoti_text.text = "余额"
        fabiao_text.text = "余额明细"
        // The header's right-hand text serves as the statement link here, so it is made visible.
        fabiao_text.visibility = View.VISIBLE
        fabiao_text.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                // The passed title replaces the statement screen's default header text.
                QianbaoMingxiActivity.newInstance(mContext, "余额明细")
            }
        }
        chongzhi_text.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                QianbaoChongzhiActivity.newInstance(mContext)
            }
        }

        tixian_text.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                QianbaoTixianActivity.newInstance(mContext)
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
        // No request is made; the content view replaces the loading state at once.
        showContentView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
