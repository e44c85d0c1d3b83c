/*
 * Click listener that reads the yingshileixing field from the root view given at construction and
 * asks the fragment for its TYPE_YINGSHILEIXING kind list.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class YingshileixingClick(private val view: View, private val fragment: FabuMuhouRenyFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.requestKindList(FabuMuhouRenyFragment.TYPE_YINGSHILEIXING, view.findViewById<LayoutTextWithEdit>(R.id.yingshileixing).contentText)
    }
}
