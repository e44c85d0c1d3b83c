/*
 * Keeps a counter TextView showing the edited text's length out of 200; only afterTextChanged does
 * anything.
 */
package homeapp.hzy.app.module.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class SetXuqiuTextWatcher(private val textNumTip:TextView) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            // For example, 37 characters show "37/200"; the count is only displayed here, not
            // capped.
            textNumTip.text = "${s.length}/200"
        } else {
            textNumTip.text = "0/200"
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
