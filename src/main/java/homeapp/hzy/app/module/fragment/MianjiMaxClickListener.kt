/*
 * Click handler that hands the mianji_max text view to FabuQiuGouFragment.openInputContentDialog
 * together with fixed arguments.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class MianjiMaxClickListener(private val rootView: View,
                                      private val fragment: FabuQiuGouFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Looked up in rootView, not the clicked view v, on every click.
        val mianjiTextView = rootView.findViewById<TypeFaceTextView>(R.id.mianji_max)
        fragment.openInputContentDialog(mianjiTextView,
                11, true, true)
    }

}
