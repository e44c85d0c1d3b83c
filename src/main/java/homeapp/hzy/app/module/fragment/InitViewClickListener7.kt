/*
 * Only while isAllowUpdate is true, opens the fragment's input dialog on the zongloucheng field's
 * content text under rootView, passing 11 and true unchanged.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class InitViewClickListener7(
    private val rootView: View,
    private val fragment: FabuChushouFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.isAllowUpdate) {
            fragment.openInputContentDialog(
                rootView.findViewById<LayoutTextWithEdit>(R.id.zongloucheng).getContentText(),
                11,
                true
            )
        }
    }
}
