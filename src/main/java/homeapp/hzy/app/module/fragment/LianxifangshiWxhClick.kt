/*
 * Click listener that opens the fragment's input dialog on the contentText of the
 * lianxifangshi_wxh field found inside view.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class LianxifangshiWxhClick(private val view: View, private val fragment: FabuMuhouRenyFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.openInputContentDialog(view.findViewById<LayoutTextWithEdit>(R.id.lianxifangshi_wxh).contentText)
    }
}
