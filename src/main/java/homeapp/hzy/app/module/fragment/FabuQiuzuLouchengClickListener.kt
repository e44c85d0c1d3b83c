/*
 * Asks FabuQiuzuFragment for the TYPE_LOUCENG kind list, passing the loucheng field's current
 * text, on every click without a permission check.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

// 楼层
internal class FabuQiuzuLouchengClickListener(private val view: View, private val fragment: FabuQiuzuFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.requestKindList(FabuQiuzuFragment.TYPE_LOUCENG, view.findViewById<LayoutTextWithEdit>(R.id.loucheng).contentText)
    }
}
