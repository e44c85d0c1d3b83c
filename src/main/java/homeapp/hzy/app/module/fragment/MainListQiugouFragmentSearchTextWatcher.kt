/*
 * Refreshes the search box's trailing icon after every text edit by calling fragment.setDrawable
 * with the gray delete drawable. The before-change and during-change callbacks are left empty.
 */
package homeapp.hzy.app.module.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import cn.beldarix.baseframe.widget.TypeFaceEditText
import homeapp.hzy.app.R

//输入内容改变时，更新删除图标
class MainListQiugouFragmentSearchTextWatcher internal constructor(private val view: View, private val fragment: MainListQiugouFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Also runs when the text becomes empty.
        fragment.setDrawable(fragment.mContext, view.findViewById<TypeFaceEditText>(R.id.search_edit), R.drawable.ic_delete_gray)
    }
}
