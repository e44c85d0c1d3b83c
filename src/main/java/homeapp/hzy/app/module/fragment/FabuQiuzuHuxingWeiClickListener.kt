/*
 * Opens FabuQiuzuFragment's input dialog on the huxing_wei text view with 11 and true, on every
 * click without a permission check.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

internal class FabuQiuzuHuxingWeiClickListener(
    private val root: View,
    private val fragment: FabuQiuzuFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.openInputContentDialog(root.findViewById<TypeFaceTextView>(R.id.huxing_wei), 11, true)
    }
}
