/*
 * Keeps a label showing length/200 in step with an edited field after each change, with a null
 * Editable shown as 0/200; the 200 is only displayed here, not enforced.
 */
package homeapp.hzy.app.module.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class XuqiuTextWatcher(private val textNumTipTextXuqiu: TextView): TextWatcher{
    override fun afterTextChanged(s: Editable?) {
        if(s != null){
            textNumTipTextXuqiu.text = "${s.length}/200"
        }else{
            textNumTipTextXuqiu.text = "0/200"
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
