/*
 * Runs a search from the search button. Unless FastClickUtil reports a rapid repeat tap, it hides
 * the keyboard and passes the search box text, which may be empty, to fragment.insertHistory.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.widget.TypeFaceEditText
import homeapp.hzy.app.R

//搜索
internal class MainListQiugouFragmentSearchClickListener internal constructor(private val view: View, private val fragment: MainListQiugouFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!FastClickUtil.isFastClick()) {
            AppUtil.hideInput(fragment.mContext)
            val keyword = view.findViewById<TypeFaceEditText>(R.id.search_edit).text.toString()
            fragment.insertHistory(keyword)
        }
    }
}
