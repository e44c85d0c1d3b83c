/*
 * When FabuChuzuFragment allows editing, asks it for the TYPE_ZHUANGXIU kind list with the
 * zhuangxiu field's current text; otherwise the click does nothing.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class FabuChuzuZhuangxiuClickListener(private val view: View, private val owner: FabuChuzuFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (owner.isAllowUpdate) {
            owner.requestKindList(FabuChuzuFragment.TYPE_ZHUANGXIU, view.findViewById<LayoutTextWithEdit>(R.id.zhuangxiu).getContentText())
        }
    }
}
