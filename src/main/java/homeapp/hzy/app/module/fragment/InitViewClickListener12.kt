/*
 * Only while isAllowUpdate is true, opens the fragment's input dialog on the huxing_wei text view,
 * passing 11 and true unchanged.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

internal class InitViewClickListener12(private val view: View, private val fragment: FabuChushouFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        if (fragment.isAllowUpdate) {
            val huxingShi = view.findViewById<TypeFaceTextView>(R.id.huxing_wei)
            fragment.openInputContentDialog(huxingShi, 11, true)
        }
    }

}
