/*
 * Keeps a counter label in step with an edited text field, rewriting the given TextView after
 * every change to show the current length over a fixed 200.
 */
package homeapp.hzy.app.module.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

internal class XuqiuTextWatcher(private val textNumTipTextXuqiu: TextView) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            // Example: 15 characters shows "15/200"; the 200 is only displayed, not enforced.
            textNumTipTextXuqiu.text = s.length.toString() + "/200"
        } else {
            textNumTipTextXuqiu.text = "0/200"
        }
    }
}
