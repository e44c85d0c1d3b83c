/*
 * When clicked, it passes the lianxifangsxhi field's current text to the fragment's
 * openInputContentDialog, with 11 and true as the extra arguments.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class LianxifangsxhiClickListener(
    private val rootView: View,
    private val fragment: FabuLinshiyyFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.openInputContentDialog(rootView.findViewById<LayoutTextWithEdit>(R.id.lianxifangsxhi).getContentText(), 11, true)
    }
}
