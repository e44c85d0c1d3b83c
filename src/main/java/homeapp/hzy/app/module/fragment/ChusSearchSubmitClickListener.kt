/*
 * On the submit control, does the same as the search click: it skips repeat taps, hides the
 * keyboard and sends the search_edit text to fragment.insertHistory.
 */
package homeapp.hzy.app.module.fragment

import android.app.Activity
import android.view.View
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.widget.TypeFaceEditText
import homeapp.hzy.app.R

class ChusSearchSubmitClickListener(private val view: View, private val fragment: MainListChusFragment): View.OnClickListener {
    override fun onClick(it: View?) {
        if (!FastClickUtil.isFastClick()){
            AppUtil.hideInput(fragment.mContext as Activity)
            // The !! throws if view lacks search_edit; empty input is passed on as an empty
            // string.
            val key= view.findViewById<TypeFaceEditText>(R.id.search_edit)!!.text.toString()
            fragment.insertHistory(key)
        }
    }
}
