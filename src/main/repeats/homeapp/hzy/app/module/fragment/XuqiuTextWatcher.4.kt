/*
 * Only afterTextChanged does work, rebuilding the label from the whole current text after every
 * edit; the other two callbacks are empty.
 */
package homeapp.hzy.app.module.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

// Shows the typed character count against the 200 limit
class XuqiuTextWatcher(val textNumTipTextXuqiu: TextView) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            // For example, 57 characters show "57/200"; the length is not capped, so 250
            // characters show "250/200".
            textNumTipTextXuqiu.text = "" + s.length + "/200"
        } else {
            textNumTipTextXuqiu.text = "0/200"
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
