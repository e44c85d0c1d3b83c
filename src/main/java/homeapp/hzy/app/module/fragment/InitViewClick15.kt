/*
 * Asks the fragment to request its kind list for TYPE_CHEFEIBAOXIAO, handing over the
 * chefeibaoxiao field's contentText so the fragment can work with that text view.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class InitViewClick15(private val rootView: View, private val fragment: FabuJueseFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.requestKindList(FabuJueseFragment.TYPE_CHEFEIBAOXIAO, rootView.findViewById<LayoutTextWithEdit>(R.id.chefeibaoxiao).contentText)
    }
}
