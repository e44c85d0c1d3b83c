/*
 * Only while isAllowUpdate is true, opens the fragment's input dialog on the chucangshi field's
 * content text, passing 11 and true unchanged.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class InitViewClickListener23(private val view: View, private val fragment: FabuChushouFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        if (fragment.isAllowUpdate) {
            fragment.openInputContentDialog(view.findViewById<LayoutTextWithEdit>(R.id.chucangshi).getContentText(), 11, true)
        }
    }

}
