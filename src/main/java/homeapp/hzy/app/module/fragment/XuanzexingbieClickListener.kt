/*
 * On each click, passes the content text of the held view's xuanzexingbie child to
 * fragment.changeSex.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class XuanzexingbieClickListener(val view: View, val fragment: KindMoreTuigListFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Reads the field afresh at click time, so the latest text is sent.
        fragment.changeSex(
            view.findViewById<LayoutTextWithEdit>(R.id.xuanzexingbie).getContentText()
        )
    }
}
