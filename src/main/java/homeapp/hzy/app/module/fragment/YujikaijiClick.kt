/*
 * Click listener that opens the fragment's date chooser for the yujikaiji field's text view, with
 * a fixed title string.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class YujikaijiClick(private val view: View, private val fragment: FabuMuhouRenyFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.chooseDate(view.findViewById<LayoutTextWithEdit>(R.id.yujikaiji).contentText, "预计开机时间")
    }
}
