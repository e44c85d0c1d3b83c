/*
 * Click handler that hands the mianji_min text view to FabuQiuGouFragment.openInputContentDialog
 * together with fixed arguments.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class MianjiMinClickListener(private val rootView: View,
                                  private val fragment: FabuQiuGouFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Searched in rootView on each click; the clicked view v is ignored.
        val mianjiTextView = rootView.findViewById<TypeFaceTextView>(R.id.mianji_min)
        fragment.openInputContentDialog(mianjiTextView,
                11, true, true)
    }

}
