/*
 * When clicked, it reads the jiheshijian field's current text and passes it, with a fixed label
 * string, to the fragment's chooseDateJihe.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class JiheshijianClickListener(
    private val rootView: View,
    private val fragment: FabuLinshiyyFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.chooseDateJihe(rootView.findViewById<LayoutTextWithEdit>(R.id.jiheshijian).getContentText(), "集合时间")
    }
}
