/*
 * Shows the real-name info screen, with a header and two image buttons that open
 * RenzhengPersonActivity and RenzhengQiyeActivity. onCreate calls initView, which sets the
 * full-screen header margin and the title and then wires the two taps; the other lifecycle
 * overrides only call through to the superclass.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.beldarix.baseframe.util.StringUtil

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

import kotlinx.android.synthetic.main.activity_shimingxinxi.*

class ShimingxxActivity : AppBaseActivity() {
    companion object {
        /**
         * Starts the screen without extras; nothing here reads Intent data.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, ShimingxxActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shimingxinxi
    }

    override fun getEmptyLayout(): View {
        return root_layout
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
        biaoti_text.text = "实名信息"
        //shiming_img
        shiming_img.setOnClickListener {
            // Repeated taps inside the fast-click window are ignored, so a burst of taps opens
            // RenzhengPersonActivity once.
            if (!isFastClick()) {
                RenzhengPersonActivity.newInstance(mContext)
            }
        }
        //qiye_img
        qiye_img.setOnClickListener {
            RenzhengQiyeActivity.newInstance(mContext)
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


}
