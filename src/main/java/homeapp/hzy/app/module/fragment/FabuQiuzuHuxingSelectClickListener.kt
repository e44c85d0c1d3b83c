/*
 * Asks FabuQiuzuFragment for the TYPE_HUXING kind list, passing the huxing_select field's current
 * text; the click is never filtered.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class FabuQiuzuHuxingSelectClickListener(
    private val root: View,
    private val fragment: FabuQiuzuFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.requestKindList(FabuQiuzuFragment.TYPE_HUXING, root.findViewById<LayoutTextWithEdit>(R.id.huxing_select).contentText)
    }
}
