/*
 * While isAllowUpdate is true, a click opens the fragment's input dialog for the dangqianlouceng
 * widget's contentText with arguments 11 and true, the same pair used for zongloucheng.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class FabuChuzuFragmentInitViewClick6(
    private val rootView: View,
    private val fragment: FabuChuzuFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (fragment.isAllowUpdate) {
            //当前楼层
            fragment.openInputContentDialog(
                rootView.findViewById<LayoutTextWithEdit>(R.id.dangqianlouceng)
                    .contentText, 11, true
            )
        }
    }

}
