/*
 * Keeps a character counter in step with an edited text by writing the current length over a fixed
 * 200 into text_num_tip_text_xuqiu after each change.
 */
package homeapp.hzy.app.module.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

/**
 * 需求上限
 */
class TextNumTipWatcher(private val rootView: View) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * For example, 37 characters show as 37/200, and a null Editable shows 0/200.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            rootView.findViewById<TypeFaceTextView>(R.id.text_num_tip_text_xuqiu).text =
                "${s.length}/200"
        } else {
            rootView.findViewById<TypeFaceTextView>(R.id.text_num_tip_text_xuqiu).text = "0/200"

        }
    }
}
