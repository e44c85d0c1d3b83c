/*
 * Click listener that reads the niandaileixing field from the root view given at construction and
 * asks the fragment to request its TYPE_NIANDAILEIXING kind list for it.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class NiandaileixingClick(private val view: View, private val fragment: FabuMuhouRenyFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.requestKindList(FabuMuhouRenyFragment.TYPE_NIANDAILEIXING, view.findViewById<LayoutTextWithEdit>(R.id.niandaileixing).getContentText())
    }

}
