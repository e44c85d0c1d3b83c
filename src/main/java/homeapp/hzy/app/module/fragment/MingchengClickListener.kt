/*
 * On each click, passes the content text of the held view's mingcheng child to
 * fragment.openInputContentDialog.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class MingchengClickListener(val view: View, val fragment: KindMoreTuigListFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Ignores v and searches the stored view at click time, so the latest text is sent.
        fragment.openInputContentDialog(
            view.findViewById<LayoutTextWithEdit>(R.id.mingcheng).getContentText()
        )
    }
}
