/*
 * Only while isAllowUpdate is true, opens the input dialog on the mianji field's content text,
 * passing 11 and two true flags unchanged.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class InitViewClickListener13(private val view: View, private val fragment: FabuChushouFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        if (fragment.isAllowUpdate) {

            fragment.openInputContentDialog(view.findViewById<LayoutTextWithEdit>(R.id.mianji).getContentText(), 11, true, true)

        }
    }

}
