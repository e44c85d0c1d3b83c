/*
 * Handles a tap on an item's topic, returning early when isFastClick rejects the tap.
 */
package homeapp.hzy.app.module.chat

import android.view.View
import cn.beldarix.baseframe.basebean.DataInfoBean

/**
 * 话题点击
 */
internal class TopicClickListener(private val adapter: VideoPlayFragmentMainAdapter, private val info: DataInfoBean) : View.OnClickListener {
    override fun onClick(v: View) {
        if (adapter.fragment.mContext.isFastClick()) {
            return
        }
        if (info.topicId != 0) {
        }
    }
}
