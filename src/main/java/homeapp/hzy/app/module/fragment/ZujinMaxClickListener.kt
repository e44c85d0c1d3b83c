/*
 * Click handler passing the zujin_max text view to the fragment's openInputContentDialog with
 * fixed arguments.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class ZujinMaxClickListener(private val rootView: View,
                                 private val fragment: FabuQiuGouFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Found through rootView each time; the v parameter goes unused.
        val zujinTextView = rootView.findViewById<TypeFaceTextView>(R.id.zujin_max)
        fragment.openInputContentDialog(zujinTextView,
                11, true, true)
    }

}
