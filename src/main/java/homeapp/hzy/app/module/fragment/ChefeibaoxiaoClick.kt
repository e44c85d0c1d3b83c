/*
 * On tap, asks FabuMuhouRenyFragment for the TYPE_CHEFEIBAOXIAO kind list. It passes the
 * contentText of the chefeibaoxiao field under the stored root view, not the tapped view.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class ChefeibaoxiaoClick(private val view: View, private val fragment: FabuMuhouRenyFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.requestKindList(FabuMuhouRenyFragment.TYPE_CHEFEIBAOXIAO, view.findViewById<LayoutTextWithEdit>(R.id.chefeibaoxiao).contentText)
    }
}
