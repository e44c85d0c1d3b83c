/*
 * Opens the FabuMuhouRenyFragment input dialog on the gongzuofuli field's content text, which is
 * looked up on every click without any permission gate.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class GongzuofuliClick(private val view: View, private val fragment: FabuMuhouRenyFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.openInputContentDialog(view.findViewById<LayoutTextWithEdit>(R.id.gongzuofuli).contentText)
    }
}
