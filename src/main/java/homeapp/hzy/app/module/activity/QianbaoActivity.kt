/*
 * Wallet screen that sets its header and routes taps on the header's right text, yue, chongzhi and
 * tixian rows to their own activities, gating each through FastClickUtil.isFastClick. Taps on
 * forget_pay_pwd go to the shared ForgetPwdClickListener. initData shows loading, then
 * requestDongtai(true) resets pageNum to 1 and shows the content. onResume also calls
 * requestDongtai(true), so returning from a child screen resets paging. On first launch, onCreate
 * and then onResume each call it.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

class QianbaoActivity : AppBaseActivity() {
    private var money = 0.0

    override fun getLayoutId(): Int {
        return R.layout.activity_myqianbao
    }

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout) as LinearLayout
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onCreate, so the first display resets paging twice; later resumes,
        // for example after a child screen closes, reset it again.
        requestDongtai(true)
    }

    public override fun initView() {
        val titleText = findViewById(R.id.biaoti_text) as TypeFaceTextView
        titleText.text = "钱包"
        val rightText = findViewById(R.id.fabiao_text) as TypeFaceTextView
        rightText.text = "账单"
        // The fabiao_text header view is reused as the 账单 action and is explicitly made visible
        // for it.
        rightText.visibility = View.VISIBLE
        (findViewById(R.id.fabiao_text) as TypeFaceTextView).setOnClickListener(View.OnClickListener {
            if (!FastClickUtil.isFastClick()) {
                QianbaoMingxiActivity.newInstance(mContext as Context)
            }
        })
        (findViewById(R.id.forget_pay_pwd)as TypeFaceTextView).setOnClickListener(ForgetPwdClickListener)
        (findViewById(R.id.yue_layout)as LinearLayout).setOnClickListener(View.OnClickListener {
            if (!FastClickUtil.isFastClick()) {
                QianbaoYueActivity.newInstance(mContext as Context)
            }
        })
        (findViewById(R.id.chongzhi_layout)as LinearLayout).setOnClickListener(View.OnClickListener {
            if (!FastClickUtil.isFastClick()) {
                QianbaoChongzhiActivity.newInstance(mContext as Context)
            }
        })
        (findViewById(R.id.tixian_layout)as LinearLayout).setOnClickListener(View.OnClickListener {
            if (!FastClickUtil.isFastClick()) {
                QianbaoTixianActivity.newInstance(mContext as Context)
            }
        })
        initData()
    }

    private fun initData() {
        showLoading()
        requestDongtai(true)
    }

    /**
     * When isFirst is true, the inherited pageNum is reset to 1; when false, it is left as is.
     * Every shown caller passes true.
     */
    private fun requestDongtai(isFirst: Boolean) {
        if (isFirst) {
            pageNum = 1
        }
        showContentView()
    }


    override fun retry() {
        super.retry()
        requestDongtai(true)
    }

    companion object {

        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, QianbaoActivity::class.java))
        }
    }
}
