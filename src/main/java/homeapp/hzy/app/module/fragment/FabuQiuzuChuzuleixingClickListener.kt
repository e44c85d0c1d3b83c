/*
 * Asks FabuQiuzuFragment for the TYPE_CHUZULEIXING kind list, passing the chuzuleixing field's
 * current text, on every click without a permission check.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

// 出租类型
internal class FabuQiuzuChuzuleixingClickListener(private val view: View, private val fragment: FabuQiuzuFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.requestKindList(FabuQiuzuFragment.TYPE_CHUZULEIXING, view.findViewById<LayoutTextWithEdit>(R.id.chuzuleixing).contentText)
    }
}
