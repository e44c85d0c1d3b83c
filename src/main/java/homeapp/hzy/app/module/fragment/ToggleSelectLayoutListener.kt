/*
 * Handles taps on the area selector. A visible select_layout is hidden, and a hidden one stays
 * hidden while MainFragment.requestKindList is called with the select_text label.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import android.widget.LinearLayout

import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class ToggleSelectLayoutListener(private val view: View, private val fragment: MainFragment) : View.OnClickListener {

    override fun onClick(it: View) {
        if (view.findViewById<LinearLayout>(R.id.select_layout).visibility == View.VISIBLE) {
            view.findViewById<LinearLayout>(R.id.select_layout).visibility = View.GONE
        } else {
            view.findViewById<LinearLayout>(R.id.select_layout).visibility = View.GONE
            fragment.requestKindList(view.findViewById<TypeFaceTextView>(R.id.select_text))
        }
    }
}
