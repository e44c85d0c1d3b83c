/*
 * While isAllowUpdate is true, a click asks the fragment to request the kind list for TYPE_HUXING,
 * passing the huxing_select widget's contentText; otherwise the click is ignored.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class FabuChuzuFragmentInitViewClick9(
    private val rootView: View,
    private val fragment: FabuChuzuFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (fragment.isAllowUpdate) {
            //户型
            fragment.requestKindList(
                FabuChuzuFragment.TYPE_HUXING,
                rootView.findViewById<LayoutTextWithEdit>(R.id.huxing_select).contentText
            )
        }
    }

}
