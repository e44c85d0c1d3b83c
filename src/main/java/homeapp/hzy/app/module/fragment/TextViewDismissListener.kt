package homeapp.hzy.app.module.fragment

import android.widget.TextView
import cn.beldarix.baseframe.base.BaseDialogFragment

/**
 * Writes the confirmed dialog text into the given text view.
 */
internal class TextViewDismissListener(private val textView: TextView) : BaseDialogFragment.OnDismissListener {
    /**
     * Replaces the text view's content with the confirmed text, even when it is empty.
     */
    override fun onConfirmClick(content: String) {
        textView.text = content
    }
}
