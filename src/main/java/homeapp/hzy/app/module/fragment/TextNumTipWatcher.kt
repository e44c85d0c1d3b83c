/*
 * TextWatcher that refreshes a length counter only after each edit. The other two callbacks are
 * left empty.
 */
package homeapp.hzy.app.module.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import cn.beldarix.baseframe.widget.TypeFaceTextView
import homeapp.hzy.app.R

/**
 * Shows the current text length out of 200.
 */
class TextNumTipWatcher(private val rootView: View) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        if (editable != null) {
            // The counter is the character count over 200, so 12 characters show "12/200". This
            // watcher does not cut text that goes past 200.
            rootView.findViewById<TypeFaceTextView>(R.id.text_num_tip_text_xuqiu).text = editable.length.toString() + "/200"
        } else {
            // A null Editable is shown as zero, the same as empty text.
            rootView.findViewById<TypeFaceTextView>(R.id.text_num_tip_text_xuqiu).text = "0/200"
        }
    }
}
