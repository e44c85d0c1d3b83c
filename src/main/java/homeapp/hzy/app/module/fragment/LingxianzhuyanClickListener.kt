/*
 * When clicked, it reads the lingxianzhuyan field's current text and passes it alone to the
 * fragment's openInputContentDialog. The field is looked up again on each click.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class LingxianzhuyanClickListener(
    private val rootView: View,
    private val fragment: FabuLinshiyyFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.openInputContentDialog(rootView.findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan).getContentText())
    }
}
