/*
 * After every edit, updates a label to show the text length over a limit of 200.
 */
package homeapp.hzy.app.module.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class XuqiuTextWatcher(private val textNumTipTextXuqiu: TextView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A 37-character text shows "37/200", and longer text is not capped; a null Editable shows
        // "0/200".
        if (s != null) {
            textNumTipTextXuqiu.text = "${s.length}/200"
        } else {
            textNumTipTextXuqiu.text = "0/200"
        }
    }
}
