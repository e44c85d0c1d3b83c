/*
 * While isAllowUpdate is true, a click opens the fragment's input dialog for the loupanmingcheng
 * widget's contentText with the call's default options; otherwise nothing happens.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class FabuChuzuFragmentInitViewClick4(
    private val rootView: View,
    private val fragment: FabuChuzuFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (fragment.isAllowUpdate) {
            //楼盘名称
            fragment.openInputContentDialog(
                rootView.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng)
                    .contentText
            )
        }
    }

}
