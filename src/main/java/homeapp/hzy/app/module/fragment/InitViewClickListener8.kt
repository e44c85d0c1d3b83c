/*
 * Only while isAllowUpdate is true, opens the fragment's single-argument input dialog on the
 * loucheng_input field's content text, looked up under rootView per click.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class InitViewClickListener8(
    private val rootView: View,
    private val fragment: FabuChushouFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.isAllowUpdate) {
            fragment.openInputContentDialog(
                rootView.findViewById<LayoutTextWithEdit>(R.id.loucheng_input).getContentText()
            )
        }
    }
}
