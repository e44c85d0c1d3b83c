/*
 * Puts the text confirmed in a dialog into the text view given at construction.
 */
package homeapp.hzy.app.module.activity

import android.widget.TextView

import cn.beldarix.baseframe.base.BaseDialogFragment

class ContentDismissListener(private val textView: TextView)
    : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(content: String) {
        textView.text = content
    }
}
