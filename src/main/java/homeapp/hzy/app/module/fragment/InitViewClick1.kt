/*
 * Opens the fragment's content input dialog for the xuqiu_edit text view found under rootView,
 * passing 200; the view is looked up on every click.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

internal class InitViewClick1(private val rootView: View, private val fragment: FabuJueseFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.openInputContentDialog(rootView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit), 200)
    }
}
