/*
 * When FabuChuzuFragment allows editing, opens its input dialog on the xuequ field's content text,
 * passing only that argument; otherwise the click is ignored.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class FabuChuzuXuequClickListener(private val view: View, private val owner: FabuChuzuFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (owner.isAllowUpdate) {
            owner.openInputContentDialog(view.findViewById<LayoutTextWithEdit>(R.id.xuequ).getContentText())
        }
    }
}
