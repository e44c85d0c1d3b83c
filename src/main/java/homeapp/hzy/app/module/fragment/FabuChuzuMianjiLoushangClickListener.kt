/*
 * Opens the owner's input dialog on the mianji_loushang field's content text when clicked, passing
 * 11 and two true flags straight through to openInputContentDialog.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class FabuChuzuMianjiLoushangClickListener(private val view: View, private val owner: FabuChuzuFragment) : View.OnClickListener {

    /**
     * Ignored unless owner.isAllowUpdate. Uses the same arguments as the mianji listener.
     */
    override fun onClick(v: View?) {
        if (owner.isAllowUpdate) {
            // The field is looked up again on every click, so view must still contain
            // mianji_loushang.
            owner.openInputContentDialog(view.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).getContentText(), 11, true, true)
        }
    }
}
