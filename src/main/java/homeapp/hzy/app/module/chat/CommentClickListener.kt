/*
 * Opens the comment list dialog for a feed item on tap, keyed by its id and event type.
 */
package homeapp.hzy.app.module.chat

import android.view.View
import cn.beldarix.baseframe.basebean.DataInfoBean
import homeapp.hzy.app.module.fragment.CommentListDialogFragment

internal class CommentClickListener(private val eventType: String, private val adapter: VideoPlayFragmentMainAdapter, private val info: DataInfoBean) : View.OnClickListener {
    override fun onClick(v: View) {
        if (adapter.baseActivity.isFastClick()) {
            return
        }
        val fragment = CommentListDialogFragment.newInstance(info.id, eventType)
        // Uses the fragment's child manager, so the dialog is tied to that fragment.
        fragment.show(adapter.fragment.childFragmentManager, CommentListDialogFragment::class.java.name)
    }
}
