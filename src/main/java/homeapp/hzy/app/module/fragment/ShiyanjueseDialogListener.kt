/*
 * On each click, finds the shiyanjuese field inside rootView and opens the fragment's content
 * input dialog targeting that field's text view.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

/**
 * Opens the text input dialog for the shiyanjuese field.
 */
internal class ShiyanjueseDialogListener(
    private val rootView: View,
    private val fragment: FabuJueseFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.openInputContentDialog(rootView.findViewById<LayoutTextWithEdit>(R.id.shiyanjuese).contentText)
    }
}
