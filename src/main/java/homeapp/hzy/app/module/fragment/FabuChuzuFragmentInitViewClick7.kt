/*
 * While isAllowUpdate is true, a click opens the input dialog for the zongloucheng widget's
 * contentText with the same 11 and true arguments as dangqianlouceng; otherwise nothing happens.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class FabuChuzuFragmentInitViewClick7(
    private val rootView: View,
    private val fragment: FabuChuzuFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (fragment.isAllowUpdate) {
            //总楼层
            fragment.openInputContentDialog(
                rootView.findViewById<LayoutTextWithEdit>(R.id.zongloucheng)
                    .contentText, 11, true
            )
        }
    }

}
