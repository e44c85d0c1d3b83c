/*
 * When clicked, it reads the paisheshijian field's current text and passes it, with a fixed label
 * string, to the fragment's chooseDate.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class PaisheshijianClickListener(
    private val rootView: View,
    private val fragment: FabuLinshiyyFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.chooseDate(rootView.findViewById<LayoutTextWithEdit>(R.id.paisheshijian).getContentText(), "拍摄时间")

    }
}
