/*
 * Keeps a counter label in step with the edited text, showing the current length over a fixed 200;
 * for example, 37 characters gives "37/200", and a null Editable gives "0/200".
 */
package homeapp.hzy.app.module.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class CreateBaikeXuqiuTextWatcher(private val textNumTipTextXuqiu: TextView)
    : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            textNumTipTextXuqiu.text = s.length.toString() + "/200"
        } else {
            textNumTipTextXuqiu.text = "0/200"
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
