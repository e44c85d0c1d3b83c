/*
 * Recharge screen built on the activity_chongzhi_tixian layout, with its title, image, tip, hint
 * and button filled in from code. It hides yue_text and passes the amount field to
 * AppUtil.setNumberEdittext. Tapping the button, filtered through isFastClick, closes the screen.
 * initData shows the loading state, then requestData switches to the content view; retry reruns
 * requestData.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.widget.ImageView

import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.widget.TypeFaceEditText
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

class QianbaoChongzhiActivity : AppBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_chongzhi_tixian
    }

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout) as NestedScrollView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }
    override fun initView() {
        (findViewById(R.id.biaoti_text) as TypeFaceTextView).text = "充值"
        val img = findViewById(R.id.chongzhi_tixian_img) as ImageView
        // The image is assigned in code rather than in the layout, so this screen supplies its own
        // drawable for the layout.
        img.setBackgroundResource(R.drawable.cz_zhcz)
        (findViewById(R.id.title_tip_text) as TypeFaceTextView).text = "充值账户余额"
        (findViewById(R.id.yue_text) as TypeFaceTextView).visibility = View.GONE
        // setNumberEdittext is applied before the hint is set, and each step looks the edit view
        // up again by id.
        AppUtil.setNumberEdittext(findViewById(R.id.chongzhi_tixian_edit) as TypeFaceEditText)
        (findViewById(R.id.chongzhi_tixian_edit) as TypeFaceEditText).hint = "输入需要充值的金额"
        (findViewById(R.id.chongzhi_tixian_text) as TypeFaceTextView).text = "充值"
        (findViewById(R.id.chongzhi_tixian_text) as TypeFaceTextView).setBackgroundResource(R.drawable.corner_big_bg_blue)
        (findViewById(R.id.chongzhi_tixian_text) as TypeFaceTextView).setOnClickListener(View.OnClickListener {
            // isFastClick drops rapid repeat taps, so a double tap does not call finish twice.
            if (!isFastClick()) {
                finish()
            }
        })
        initData()
    }

    private fun initData() {
        showLoading()
        requestData()
    }

    override fun retry() {
        super.retry()
        // The base retry runs, then requestData shows the content directly, skipping showLoading.
        requestData()
    }

    private fun initViewData(info: PersonInfoBean?) {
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
        /**
         * Starts the screen with no extras; QianbaoActivity calls this from its chongzhi_layout
         * tap.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, QianbaoChongzhiActivity::class.java))
        }
    }
}
