/*
 * Sends a like request for a feed item on tap, passing the item id, event type and the like text
 * view found under rootView; unlike the other listeners it has no fast-click guard.
 */
package homeapp.hzy.app.module.chat

import android.view.View
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.widget.TypeFaceTextView
import homeapp.hzy.app.R

internal class LikeClickListener(private val rootView: View, private val eventType: String, private val adapter: VideoPlayFragmentMainAdapter, private val info: DataInfoBean) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.baseActivity.requestLike(0, info.id, rootView.findViewById<TypeFaceTextView>(R.id.dianzan_text_part), eventType)
    }
}
