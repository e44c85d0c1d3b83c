/*
 * On each click, looks up the woshileixing field under the captured view and passes its content
 * text with TYPE_WOSHILEIXING to requestKindList.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

// 卧室类型
internal class FabuQiuzuWoshileixingClickListener(private val view: View, private val fragment: FabuQiuzuFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.requestKindList(FabuQiuzuFragment.TYPE_WOSHILEIXING, view.findViewById<LayoutTextWithEdit>(R.id.woshileixing).contentText)
    }
}
