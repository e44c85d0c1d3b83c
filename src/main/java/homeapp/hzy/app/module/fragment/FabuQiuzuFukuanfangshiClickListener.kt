/*
 * Asks FabuQiuzuFragment for the TYPE_FUKUANFANGSHI kind list, passing the fukuanfangshi field's
 * current text, on every click without a permission check.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

// 付款方式
internal class FabuQiuzuFukuanfangshiClickListener(private val view: View, private val fragment: FabuQiuzuFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.requestKindList(FabuQiuzuFragment.TYPE_FUKUANFANGSHI, view.findViewById<LayoutTextWithEdit>(R.id.fukuanfangshi).contentText)
    }
}
