/*
 * Handles the search key on the soft keyboard by hiding the keyboard, reading the search_edit text
 * and passing it to the fragment's insertHistory.
 */
package homeapp.hzy.app.module.fragment

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.widget.TypeFaceEditText
import homeapp.hzy.app.R

/**
 * EditText的事件
 */
class SearchEditorActionListener(
    private val rootView: View,
    private val fragment: MainListChusFragment
) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        //隐藏软键盘
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The cast requires mContext to be an Activity.
            AppUtil.hideInput(fragment.mContext as Activity)
            val keyword = rootView.findViewById<TypeFaceEditText>(R.id.search_edit).text.toString()
            fragment.insertHistory(keyword)
        }
        // Returns false for every actionId, including search, so the action is reported as not
        // consumed.
        return false
    }
}
