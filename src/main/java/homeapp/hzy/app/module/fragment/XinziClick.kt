/*
 * Click listener that opens the fragment's input dialog for the xinzi field, passing the extra
 * arguments 11 and true unchanged.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class XinziClick(private val view: View, private val fragment: FabuMuhouRenyFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.openInputContentDialog(view.findViewById<LayoutTextWithEdit>(R.id.xinzi).contentText, 11, true)
    }
}
