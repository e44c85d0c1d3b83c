/*
 * Turns a click into the fragment's kind-list request for TYPE_HUXING.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class FabuQiuGouHuxingClickListener(val view: View, private val fragment: FabuQiuGouFragment) : View.OnClickListener {

    override fun onClick(it: View) {
        // The field is read from the stored view, not the clicked one, so each click sends the
        // field's current text.
        val hxWeis = view.findViewById<LayoutTextWithEdit>(R.id.huxing_select)
        fragment.requestKindList(FabuQiuGouFragment.TYPE_HUXING, hxWeis.getContentText())
    }
}
