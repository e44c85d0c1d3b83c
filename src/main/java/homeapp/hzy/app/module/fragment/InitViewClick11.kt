/*
 * Opens the fragment's content input dialog for the paishezhouqi field's contentText, passing the
 * extra arguments 11 and true to openInputContentDialog.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class InitViewClick11(private val rootView: View, private val fragment: FabuJueseFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.openInputContentDialog(rootView.findViewById<LayoutTextWithEdit>(R.id.paishezhouqi).contentText, 11, true)
    }
}
