/*
 * While isAllowUpdate is true, a click asks the fragment to request the kind list for
 * TYPE_LOUCENG, passing the loucheng widget's contentText; otherwise the click is ignored.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class FabuChuzuFragmentInitViewClick5(
    private val rootView: View,
    private val fragment: FabuChuzuFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (fragment.isAllowUpdate) {
            //楼层
            fragment.requestKindList(
                FabuChuzuFragment.TYPE_LOUCENG,
                rootView.findViewById<LayoutTextWithEdit>(R.id.loucheng).contentText
            )
        }
    }

}
