/*
 * Shows a red packet's amount and status, read from the arguments set in newInstance. Status 1
 * means claimed whatever the time. Otherwise, a positive remaining time shows a formatted
 * countdown, and anything else shows expired. Confirm calls onConfirmClick on mOnDismissListener,
 * then closes the dialog.
 */
package homeapp.hzy.app.module.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

/**
 * 红包提示：金额和状态（已领取 / 剩余时间 / 已过期），确认后回调onConfirmClick
 */
class GetHongbaoTipDialogFragment : BaseDialogFragment() {
    companion object {
        fun newInstance(fromId: String, money: String, moneyStatus: Int, moneyExtraSeconds: Long): GetHongbaoTipDialogFragment {
            val fragment = GetHongbaoTipDialogFragment()
            val args = Bundle()
            args.putString("fromId", fromId)
            args.putString("money", money)
            args.putInt("moneyStatus", moneyStatus)
            args.putLong("moneyExtraSeconds", moneyExtraSeconds)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_dialog_get_hongbao

    override fun getEmptyLayout(): View = getMView().findViewById(R.id.root_layout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        val args = arguments ?: Bundle()
        // A missing number reads as 0, so a dialog without arguments falls through to the expired
        // text.
        val extra = args.getLong("moneyExtraSeconds")
        mView.findViewById<TypeFaceTextView>(R.id.money_text_hongbao).text = "${args.getString("money")}元"
        // Examples: status 1 with 90 seconds left shows claimed; status 0 with 90 shows the
        // formatted remaining time; status 0 with 0 shows expired.
        mView.findViewById<TypeFaceTextView>(R.id.tip_text_hongbao).text = when {
            args.getInt("moneyStatus") == 1 -> "已领取"
            extra > 0 -> "剩余 ${AppUtil.formatTime(extra)}"
            else -> "红包已过期"
        }
        mView.findViewById<TypeFaceTextView>(R.id.confirm_text_hongbao).setOnClickListener {
            // With no listener set, the safe call does nothing and the dialog still closes.
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
    }
}
