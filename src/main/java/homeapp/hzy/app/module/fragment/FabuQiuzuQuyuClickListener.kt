/*
 * Asks FabuQiuzuFragment for the TYPE_QUYU kind list, passing the quyu field's current text, on
 * every click without a permission check.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

// 区域
internal class FabuQiuzuQuyuClickListener(private val view: View, private val fragment: FabuQiuzuFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.requestKindList(FabuQiuzuFragment.TYPE_QUYU, view.findViewById<LayoutTextWithEdit>(R.id.quyu).contentText)
    }
}
