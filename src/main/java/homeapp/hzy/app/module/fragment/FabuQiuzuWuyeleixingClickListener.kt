/*
 * On each click, looks up the wuyeleixing field under the captured view and passes its content
 * text with TYPE_WUYELEIXING to requestKindList.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class FabuQiuzuWuyeleixingClickListener(private val view: View, private val fragment: FabuQiuzuFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.requestKindList(FabuQiuzuFragment.TYPE_WUYELEIXING, view.findViewById<LayoutTextWithEdit>(R.id.wuyeleixing).contentText)
    }
}
