/*
 * Click listener that opens the fragment's input dialog for the xuqiu_edit text view with the
 * argument 200; the clicked view itself is ignored.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class XuqiuEditLayoutClick(private val view: View, private val fragment: FabuMuhouRenyFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.openInputContentDialog(view.findViewById<TypeFaceTextView>(R.id.xuqiu_edit), 200)
    }
}
