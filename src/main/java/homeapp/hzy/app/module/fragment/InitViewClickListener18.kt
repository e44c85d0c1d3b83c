/*
 * Only while isAllowUpdate is true, looks up the chaoxiang field on each click and passes its
 * content text with TYPE_CHAOXIANG to requestKindList.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class InitViewClickListener18(private val view: View, private val fragment: FabuChushouFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        if (fragment.isAllowUpdate) {
            val zhuangxiuText = view.findViewById<LayoutTextWithEdit>(R.id.chaoxiang).getContentText()
            fragment.requestKindList(FabuChushouFragment.TYPE_CHAOXIANG, zhuangxiuText)
        }
    }

}
