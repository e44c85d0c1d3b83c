/*
 * Copies the content confirmed in a dialog into textView, a var that callers can point at another
 * view.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView

import cn.beldarix.baseframe.base.BaseDialogFragment

open class OpenInputDismissListener(var textView: TextView) : BaseDialogFragment.OnDismissListener {

    override fun onConfirmClick(content: String) {
        textView.text = content
    }

}
