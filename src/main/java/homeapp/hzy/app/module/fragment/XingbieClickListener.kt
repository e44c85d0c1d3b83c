/*
 * When clicked, it asks the fragment's requestKindList for the TYPE_XINGBIE kind and passes the
 * xingbie field's current text as the second argument.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class XingbieClickListener(
    private val rootView: View,
    private val fragment: FabuLinshiyyFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.requestKindList(
            FabuLinshiyyFragment.TYPE_XINGBIE,
            rootView.findViewById<LayoutTextWithEdit>(R.id.xingbie).getContentText()
        )
    }
}
