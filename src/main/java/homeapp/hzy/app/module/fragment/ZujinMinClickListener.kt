/*
 * Click handler passing the zujin_min text view to the fragment's openInputContentDialog with
 * fixed arguments.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class ZujinMinClickListener(private val rootView: View,
                                 private val fragment: FabuQiuGouFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The target comes from rootView rather than from the clicked view v.
        val zujinTextView = rootView.findViewById<TypeFaceTextView>(R.id.zujin_min)
        fragment.openInputContentDialog(zujinTextView,
                11, true, true)
    }

}
