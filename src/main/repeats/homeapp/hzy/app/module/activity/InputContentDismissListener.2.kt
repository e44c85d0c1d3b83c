/*
 * Copies the text confirmed in a BaseDialogFragment into the given TextView, replacing whatever it
 * showed.
 */
package homeapp.hzy.app.module.activity

import android.widget.TextView

import cn.beldarix.baseframe.base.BaseDialogFragment

class InputContentDismissListener(private val textView: TextView):BaseDialogFragment.OnDismissListener{
    override fun onConfirmClick(content: String) {
        textView.text = content
    }

}
