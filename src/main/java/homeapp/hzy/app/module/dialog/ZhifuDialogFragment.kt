/*
 * Bottom sheet dialog for picking a payment method, reported once through mOnDismissListener when
 * the dialog closes. Tapping a method stores its code in way and dismisses. onDismiss then passes
 * way, which is still "" when the dialog closes any other way.
 */
package homeapp.hzy.app.module.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

/**
 * 支付方式选择: 关闭时回调所选方式 "0" 支付宝, "1" 微信, 未选择为 ""
 */
class ZhifuDialogFragment : DialogFragment() {
    var mOnDismissListener: ((String) -> Unit)? = null
    /**
     * Stays "" unless choose runs, so cancel, back and outside taps all report an empty choice.
     */
    private var way = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dialog_zhifu, container, false)
        // Missing arguments give type 0; only type 2 changes the title.
        val type = arguments?.getInt("type") ?: 0
        view.findViewById<TypeFaceTextView>(R.id.biaoti_text).text = if (type == 2) "推广支付" else "支付"
        // A missing money argument leaves just the "¥" sign.
        view.findViewById<TypeFaceTextView>(R.id.money_text).text = "¥" + (arguments?.getString("money") ?: "")
        view.findViewById<TypeFaceTextView>(R.id.zhifubao_zhifu).setOnClickListener { choose("0") }
        view.findViewById<TypeFaceTextView>(R.id.weixin_zhifu).setOnClickListener { choose("1") }
        view.findViewById<TypeFaceTextView>(R.id.cancel_text).setOnClickListener { dismiss() }
        return view
    }

    private fun choose(payWay: String) {
        if (!FastClickUtil.isFastClick()) {
            // Set before dismiss so onDismiss sees the chosen code; rapid repeat taps do nothing.
            way = payWay
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setGravity(Gravity.BOTTOM)
            // The dialog is full width, content height and pinned to the bottom of the screen.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        mOnDismissListener?.invoke(way)
    }

    companion object {
        /**
         * @param money 金额(元)
         * @param type 订单类型, 2 推广
         */
        fun newInstance(money: String, type: Int): ZhifuDialogFragment {
            val bundle = Bundle()
            bundle.putString("money", money)
            bundle.putInt("type", type)
            val fragment = ZhifuDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
