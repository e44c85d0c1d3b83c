/*
 * Shows a live count of typed characters out of 200 in a tip view found under root, updating after
 * each edit.
 */
package homeapp.hzy.app.module.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import cn.beldarix.baseframe.widget.TypeFaceTextView
import homeapp.hzy.app.R

class TextNumTipWatcher(private val root: View) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            // The view is looked up on every edit, so five characters show "5/200".
            root.findViewById<TypeFaceTextView>(R.id.text_num_tip_text_xuqiu).text = s.length.toString() + "/200"
        } else {
            root.findViewById<TypeFaceTextView>(R.id.text_num_tip_text_xuqiu).text = "0/200"
        }
    }

    /**
     * Only the finished text sets the count, so this callback and the next do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
