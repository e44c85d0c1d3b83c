/*
 * On each click, passes the content text of the held view's xuanzediqu child to
 * fragment.showChoose.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class XuanzediquClickListener(val view: View, val fragment: KindMoreTuigListFragment) : View.OnClickListener {
    /**
     * v is declared non-null but unused; the stored view is searched instead.
     */
    override fun onClick(v: View) {
        fragment.showChoose(
            view.findViewById<LayoutTextWithEdit>(R.id.xuanzediqu).getContentText()
        )
    }
}
