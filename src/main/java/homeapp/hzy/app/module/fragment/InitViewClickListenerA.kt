/*
 * Flips the selected state of the youyaoshi_text view on every click, with no fragment and no
 * isAllowUpdate gate involved.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import cn.beldarix.baseframe.widget.TypeFaceTextView
import homeapp.hzy.app.R

class InitViewClickListenerA(
    private val rootView: View
) : View.OnClickListener {
    override fun onClick(v: View) {
        rootView.findViewById<TypeFaceTextView>(R.id.youyaoshi_text).isSelected =
            !rootView.findViewById<TypeFaceTextView>(R.id.youyaoshi_text).isSelected
    }
}
