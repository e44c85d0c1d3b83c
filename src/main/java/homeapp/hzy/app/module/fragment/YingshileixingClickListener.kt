/*
 * When clicked, it asks the fragment's requestKindList for the TYPE_YINGSHILEIXING kind and passes
 * the yingshileixing field's current text as the second argument.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class YingshileixingClickListener(
    private val rootView: View,
    private val fragment: FabuLinshiyyFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.requestKindList(
            FabuLinshiyyFragment.TYPE_YINGSHILEIXING,
            rootView.findViewById<LayoutTextWithEdit>(R.id.yingshileixing).getContentText()
        )
    }
}
