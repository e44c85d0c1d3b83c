/*
 * Dismiss listener that copies the text confirmed in a dialog into the TextView it was built with.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView
import cn.beldarix.baseframe.base.BaseDialogFragment

class InputContentDialogListener(
    private val textView: TextView
) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(content: String) {
        textView.text = content
    }
}
