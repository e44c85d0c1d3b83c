package homeapp.hzy.app.module.fragment

import android.widget.TextView
import cn.beldarix.baseframe.base.BaseDialogFragment

// Writes the text confirmed in the input dialog back into the given view
class OpenInputContentDialogListener(val textView: TextView) : BaseDialogFragment.OnDismissListener {

    /**
     * Replaces the whole text with the confirmed content instead of appending to it.
     */
    override fun onConfirmClick(content: String) {
        textView.text = content
    }
}
