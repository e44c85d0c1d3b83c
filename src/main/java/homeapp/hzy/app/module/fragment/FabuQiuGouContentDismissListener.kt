/*
 * Writes the content confirmed in a base dialog fragment into the text view given at construction.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView
import cn.beldarix.baseframe.base.BaseDialogFragment

class FabuQiuGouContentDismissListener(private val textView: TextView) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(content: String) {
        textView.setText(content)
    }
}
