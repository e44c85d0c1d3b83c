/*
 * When FabuChuzuFragment allows editing, opens its input dialog on the huxing_wei text view with
 * the arguments 11 and true; otherwise the click is ignored.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

internal class FabuChuzuHuxingWeiClickListener(private val view: View,
                                      private val owner: FabuChuzuFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (owner.isAllowUpdate) {
            owner.openInputContentDialog(view.findViewById<TypeFaceTextView>(R.id.huxing_wei), 11, true)
        }
    }
}
