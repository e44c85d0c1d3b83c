/*
 * Opens the fragment's content input dialog for the fudaoyan field's contentText, relying on
 * openInputContentDialog's defaults for every other argument.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class InitViewClick21(private val rootView: View, private val fragment: FabuJueseFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.openInputContentDialog(rootView.findViewById<LayoutTextWithEdit>(R.id.fudaoyan).contentText)
    }
}
