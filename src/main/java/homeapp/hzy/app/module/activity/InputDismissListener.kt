/*
 * Copies the string passed to onConfirmClick into the stored TextView, replacing its text.
 */
package homeapp.hzy.app.module.activity

import android.widget.TextView
import cn.beldarix.baseframe.base.BaseDialogFragment

/**
 * 描述：输入内容对话框回调，确认后把内容显示到textView
 */
class InputDismissListener(private val textView: TextView) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(content: String) {
        textView.text = content
    }

}
