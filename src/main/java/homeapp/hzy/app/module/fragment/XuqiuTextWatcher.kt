/*
 * Keeps a counter label showing the watched text's length against 200, refreshed after every edit.
 */
package homeapp.hzy.app.module.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class XuqiuTextWatcher(private val numTipText: TextView):TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        if(s!=null)
            // Only the label changes and the count is not capped, so 215 characters shows
            // "215/200".
            numTipText.setText(""+s.length+"/200")
        else
            numTipText.setText("0/200")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
