/*
 * Opens FabuQiuzuFragment's input dialog for the mianji_max text view, passing 11, true and true,
 * on every click without a permission check.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

internal class FabuQiuzuMianjiMaxClickListener(private val view: View, private val fragment: FabuQiuzuFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val mianjiMax = view.findViewById<TypeFaceTextView>(R.id.mianji_max)
        fragment.openInputContentDialog(mianjiMax, 11, true,true)
    }
}
