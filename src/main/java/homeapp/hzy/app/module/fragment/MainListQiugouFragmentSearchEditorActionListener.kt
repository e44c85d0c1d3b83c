/*
 * Runs the same search as the search button when the keyboard's search action fires. It hides the
 * input and passes the search box text to fragment.insertHistory.
 */
package homeapp.hzy.app.module.fragment

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.widget.TypeFaceEditText
import homeapp.hzy.app.R

//搜索键点击事件监听
internal class MainListQiugouFragmentSearchEditorActionListener internal constructor(private val view: View, private val fragment: MainListQiugouFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtil.hideInput(fragment.mContext)
            val keyword = view.findViewById<TypeFaceEditText>(R.id.search_edit).text.toString()
            fragment.insertHistory(keyword)
        }
        // Returning false leaves the action unconsumed, so default editor handling still runs.
        return false
    }
}
