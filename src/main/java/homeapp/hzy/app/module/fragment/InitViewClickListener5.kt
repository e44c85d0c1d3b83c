/*
 * Only while isAllowUpdate is true, reads the loucheng field under rootView on each click and
 * passes its content text with TYPE_LOUCENG to requestKindList.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class InitViewClickListener5(
    private val rootView: View,
    private val fragment: FabuChushouFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.isAllowUpdate) {
            fragment.requestKindList(
                FabuChushouFragment.TYPE_LOUCENG,
                rootView.findViewById<LayoutTextWithEdit>(R.id.loucheng).getContentText()
            )
        }
    }
}
