/*
 * Copies the confirmed dialog content into the given TextView, replacing its text; this is the
 * only callback it overrides.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView
import cn.beldarix.baseframe.base.BaseDialogFragment

class FabuChuzuFragmentOpenInputContentDialogListener(private val textView: TextView) :
    BaseDialogFragment.OnDismissListener {

    override fun onConfirmClick(content: String) {
        textView.text = content
    }

}
