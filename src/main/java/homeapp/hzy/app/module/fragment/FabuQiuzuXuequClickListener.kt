/*
 * On each click, looks up the xuequ field under the captured view and opens the fragment's
 * single-argument input dialog on its content text.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class FabuQiuzuXuequClickListener(private val view: View, private val fragment: FabuQiuzuFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.openInputContentDialog(view.findViewById<LayoutTextWithEdit>(R.id.xuequ).contentText)
    }
}
