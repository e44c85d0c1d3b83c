/*
 * Payment-order screen that is started through newInstance, which puts the title and orderId
 * extras that onCreate reads before building the view. initView wires four mutually exclusive
 * payment-method texts. Each tap clears all four through resetSelect, selects the tapped one and
 * stores its code in way: zhifubao 0, weixin 1, yue 3, yinlian 4. The yue_layout row opens the
 * wallet screen. Once the listeners are set, initData shows the loading state and requestData
 * switches to the content view; retry repeats requestData.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.widget.LinearLayout

import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

class PayOrderActivity : AppBaseActivity() {
    /**
     * Code of the selected payment method. It starts at 0 to match zhifubao_zhifu, which initView
     * preselects, and is later set to 0, 1, 3 or 4 by the method listeners.
     */
    private var way = 0
    private var title = ""
    private var orderId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_order
    }

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout) as NestedScrollView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance always puts both the title and orderId extras, so launching through it
        // supplies the values read here.
        title = intent.getStringExtra("title")
        orderId = intent.getStringExtra("orderId")
        // This class calls initView explicitly after reading the extras, so the title is set
        // before the view uses it.
        initView()
    }

    override fun onResume() {
        super.onResume()
    }
    override fun initView() {
        (findViewById(R.id.biaoti_text) as TypeFaceTextView).text = title
        val zhifubaoText = findViewById(R.id.zhifubao_zhifu) as TypeFaceTextView
        // Preselected so that the visual state agrees with the initial way value of 0.
        zhifubaoText.setSelected(true)
        (findViewById(R.id.yinlian_zhifu) as TypeFaceTextView).setOnClickListener(View.OnClickListener {
            // Clearing all four first keeps exactly one method selected; without it, earlier
            // choices would stay highlighted.
            resetSelect()
            val v = findViewById(R.id.yinlian_zhifu) as TypeFaceTextView
            v.setSelected(true)
            way = 4
        })
        (findViewById(R.id.add_yhk_layout) as LinearLayout).setOnClickListener(View.OnClickListener {
            if (!isFastClick()) {
            }
        })
        (findViewById(R.id.yue_zhifu) as TypeFaceTextView).setOnClickListener(View.OnClickListener {
            resetSelect()
            val v = findViewById(R.id.yue_zhifu) as TypeFaceTextView
            v.setSelected(true)
            way = 3
        })
        (findViewById(R.id.yue_layout) as LinearLayout).setOnClickListener(View.OnClickListener {
            if (!isFastClick()) {
                // isFastClick drops rapid repeat taps, so a double tap does not push two wallet
                // screens.
                QianbaoActivity.newInstance(mContext as Context)
            }
        })
        (findViewById(R.id.zhifubao_zhifu) as TypeFaceTextView).setOnClickListener(View.OnClickListener {
            resetSelect()
            val v = findViewById(R.id.zhifubao_zhifu) as TypeFaceTextView
            v.setSelected(true)
            way = 0
        })
        (findViewById(R.id.weixin_zhifu) as TypeFaceTextView).setOnClickListener(View.OnClickListener {
            resetSelect()
            val v = findViewById(R.id.weixin_zhifu) as TypeFaceTextView
            v.setSelected(true)
            way = 1
        })
        (findViewById(R.id.confirm_text) as TypeFaceTextView).setOnClickListener(View.OnClickListener {
            if (!isFastClick()) {
            }
        })
        // Runs after every listener is attached, so the content view appears with its handlers
        // already in place.
        initData()
    }

    /**
     * Deselects all four method views. Every method listener calls this before selecting its own
     * view.
     */
    private fun resetSelect() {
        val yhkText = findViewById(R.id.yinlian_zhifu) as TypeFaceTextView
        yhkText.setSelected(false)
        val yueText = findViewById(R.id.yue_zhifu) as TypeFaceTextView
        yueText.setSelected(false)
        val zfbText = findViewById(R.id.zhifubao_zhifu) as TypeFaceTextView
        zfbText.setSelected(false)
        val weixinTet = findViewById(R.id.weixin_zhifu) as TypeFaceTextView
        weixinTet.setSelected(false)
    }

    private fun initData() {
        // The loading state is shown first; requestData then replaces it with the content view.
        showLoading()
        requestData()
    }

    /**
     * The base retry runs first, then requestData shows the content again without going back
     * through showLoading.
     */
    override fun retry() {
        super.retry()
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
         * If the caller omits title, it defaults to "支付订单". Both values travel as extras that
         * onCreate reads.
         */
        fun newInstance(mContext: Context, orderId: String, title: String = "支付订单") {
            mContext.startActivity(Intent(mContext, PayOrderActivity::class.java)
                    .putExtra("title", title)
                    .putExtra("orderId", orderId))
        }
    }
}
