/*
 * Hides the select_layout panel inside the held view on click, ignoring clicks that
 * FastClickUtil.isFastClick reports as too quick.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import android.widget.LinearLayout

import cn.beldarix.baseframe.util.FastClickUtil

import homeapp.hzy.app.R

class ClickLayoutHider(private val view: View) : View.OnClickListener {

    override fun onClick(it: View) {
        if (!FastClickUtil.isFastClick()) {
            view.findViewById<LinearLayout>(R.id.select_layout).visibility = View.GONE
        }
    }
}
