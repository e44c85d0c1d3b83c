/*
 * Handles a tap on an item's tag; taps rejected by the context's isFastClick return at once.
 */
package homeapp.hzy.app.module.chat

import android.view.View
import cn.beldarix.baseframe.basebean.DataInfoBean

/**
 * 标签点击
 */
internal class TagClickListener(private val adapter: VideoPlayFragmentMainAdapter, private val info: DataInfoBean) : View.OnClickListener {
    override fun onClick(v: View) {
        if (adapter.fragment.mContext.isFastClick()) {
            return
        }
        if (info.tagId != 0 && !info.tagName.isNullOrEmpty()) {
        }
    }
}
