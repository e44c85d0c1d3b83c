/*
 * Only while isAllowUpdate is true, opens the fragment's single-argument input dialog on the xuequ
 * field's content text, looked up per click.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class InitViewClickListener17(private val view: View, private val fragment: FabuChushouFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        if (fragment.isAllowUpdate) {
            fragment.openInputContentDialog(view.findViewById<LayoutTextWithEdit>(R.id.xuequ).getContentText())
        }
    }

}
