/*
 * Toggles the selected state of youyaoshi_text on each click. Both lookups find the same view, so
 * the new state is always the inverse of its current one.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import cn.beldarix.baseframe.widget.TypeFaceTextView
import homeapp.hzy.app.R

internal class FabuChuzuFragmentInitViewYouyaoshiClick(
    private val rootView: View
) : View.OnClickListener {

    override fun onClick(view: View) {
        val text = rootView.findViewById<TypeFaceTextView>(R.id.youyaoshi_text)
        val otherText = rootView.findViewById<TypeFaceTextView>(R.id.youyaoshi_text)
        text.isSelected =
            !otherText.isSelected
    }

}
