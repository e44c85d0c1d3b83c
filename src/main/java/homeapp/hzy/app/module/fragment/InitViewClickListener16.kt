/*
 * Opens the input dialog on the shoujia field's content text with 11 and two true flags, and
 * unlike its siblings it ignores isAllowUpdate.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class InitViewClickListener16(private val view: View, private val fragment: FabuChushouFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.openInputContentDialog(view.findViewById<LayoutTextWithEdit>(R.id.shoujia).getContentText(), 11, true, true)
    }

}
