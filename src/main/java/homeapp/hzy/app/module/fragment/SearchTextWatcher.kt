/*
 * Calls the fragment's setDrawable with search_edit and ic_delete_gray after every text change;
 * the other two callbacks do nothing.
 */
package homeapp.hzy.app.module.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import cn.beldarix.baseframe.widget.TypeFaceEditText
import homeapp.hzy.app.R

class SearchTextWatcher(private val rootView: View, private val fragment: MainListChusFragment) :
    TextWatcher {

    /**
     * Runs on each edit, including one that clears the field; the Editable argument is ignored and
     * the view is looked up again.
     */
    override fun afterTextChanged(s: Editable?) {
        fragment.setDrawable(
            fragment.mContext,
            rootView.findViewById<TypeFaceEditText>(R.id.search_edit),
            R.drawable.ic_delete_gray
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
