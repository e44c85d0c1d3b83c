/*
 * Handles search clicks. Unless FastClickUtil reports a fast click, it hides the keyboard, casting
 * mContext to Activity, and passes the search_edit text, possibly empty, to the fragment's
 * insertHistory.
 */
package homeapp.hzy.app.module.fragment

import android.app.Activity
import android.view.View

import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.widget.TypeFaceEditText

import homeapp.hzy.app.R

class SearchClickListener(private val view: View, private val fragment: MainListQiugouFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!FastClickUtil.isFastClick()) {
            AppUtil.hideInput(fragment.mContext as Activity)
            val keyword = view.findViewById<TypeFaceEditText>(R.id.search_edit).text.toString()
            fragment.insertHistory(keyword)
        }
    }
}
