/*
 * When FabuChuzuFragment allows editing, asks it for the TYPE_CHUZULEIXING kind list with the
 * chuzuleixing field's current text; otherwise the click does nothing.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class FabuChuzuChuzuleixingClickListener(private val view: View, private val owner: FabuChuzuFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (owner.isAllowUpdate) {
            owner.requestKindList(FabuChuzuFragment.TYPE_CHUZULEIXING, view.findViewById<LayoutTextWithEdit>(R.id.chuzuleixing).getContentText())
        }
    }
}
