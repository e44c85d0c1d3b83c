/*
 * While isAllowUpdate is true, a click opens the input dialog for the loucheng_input widget's
 * contentText with default options, whereas loucheng goes through the kind list instead.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class FabuChuzuFragmentInitViewClick8(
    private val rootView: View,
    private val fragment: FabuChuzuFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (fragment.isAllowUpdate) {
            //楼层
            fragment.openInputContentDialog(
                rootView.findViewById<LayoutTextWithEdit>(R.id.loucheng_input)
                    .contentText
            )
        }
    }

}
