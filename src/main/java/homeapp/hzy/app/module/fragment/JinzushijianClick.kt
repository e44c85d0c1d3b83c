/*
 * Opens the FabuMuhouRenyFragment date chooser for the jinzushijian field's content text, passing
 * a fixed title string.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class JinzushijianClick(private val view: View, private val fragment: FabuMuhouRenyFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.chooseDate(view.findViewById<LayoutTextWithEdit>(R.id.jinzushijian).contentText, "进组时间")
    }
}
