/*
 * On each click, looks up the zujin_min text view and opens the fragment's input dialog on it,
 * passing 11 and two true flags unchanged.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

internal class FabuQiuzuZujinMinClickListener(private val view: View, private val fragment: FabuQiuzuFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val zujinMin = view.findViewById<TypeFaceTextView>(R.id.zujin_min)
        fragment.openInputContentDialog(zujinMin, 11, true,true)
    }
}
