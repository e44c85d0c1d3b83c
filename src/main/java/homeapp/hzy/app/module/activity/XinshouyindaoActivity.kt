/*
 * Shows a full-screen page whose header title is set to the new-user guide text. initView lays out
 * the header under the immersion bar and then calls initData, which has no body, and callers open
 * the page through newInstance.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import cn.beldarix.baseframe.util.StringUtil

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

import kotlinx.android.synthetic.main.activity_xinshou_yindao.*

class XinshouyindaoActivity : AppBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_xinshou_yindao
    }

    // The root_layout FrameLayout is looked up directly and handed to the base class as this
    // page's empty layout.
    override fun getEmptyLayout(): View {
        return findViewById<FrameLayout>(R.id.root_layout)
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
        biaoti_text.text = "新手引导"

        initData()
    }

    private fun initData() {
    }

    companion object {
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, XinshouyindaoActivity::class.java))
        }
    }
}
