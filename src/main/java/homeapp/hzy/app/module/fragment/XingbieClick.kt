/*
 * Click listener that reads the xingbie field from the root view given at construction and asks
 * the fragment for its TYPE_XINGBIE kind list.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class XingbieClick(private val view: View, private val fragment: FabuMuhouRenyFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.requestKindList(FabuMuhouRenyFragment.TYPE_XINGBIE, view.findViewById<LayoutTextWithEdit>(R.id.xingbie).getContentText())
    }
}
