/*
 * While the fragment's isAllowUpdate is true, a click asks the fragment to request the kind list
 * for TYPE_WUYELEIXING, passing the wuyeleixing widget's contentText; otherwise the click is
 * ignored.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class FabuChuzuFragmentInitViewClick3(
    private val rootView: View,
    private val fragment: FabuChuzuFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (fragment.isAllowUpdate) {
            //物业类型
            fragment.requestKindList(
                FabuChuzuFragment.TYPE_WUYELEIXING,
                rootView.findViewById<LayoutTextWithEdit>(R.id.wuyeleixing).contentText
            )
        }
    }

}
