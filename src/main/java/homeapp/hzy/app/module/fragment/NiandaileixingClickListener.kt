/*
 * When clicked, it asks the fragment's requestKindList for the TYPE_NIANDAILEIXING kind and passes
 * the niandaileixing field's current text as the second argument.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class NiandaileixingClickListener(
    private val rootView: View,
    private val fragment: FabuLinshiyyFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.requestKindList(
            FabuLinshiyyFragment.TYPE_NIANDAILEIXING,
            rootView.findViewById<LayoutTextWithEdit>(R.id.niandaileixing).getContentText()
        )
    }
}
