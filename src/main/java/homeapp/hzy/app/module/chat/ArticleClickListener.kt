/*
 * Handles a tap on a chat item. Unless the chat activity reports a fast click, it opens
 * WenzhangDetailActivity with the message's dataInfoBean and that bean's id.
 */
package homeapp.hzy.app.module.chat

import android.support.v7.widget.RecyclerView
import android.view.View
import homeapp.hzy.app.module.activity.WenzhangDetailActivity

internal class ArticleClickListener(private val adapter: ChatActivityRecyclerAdapter, private val info: MessageBean, private val position: Int, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(it: View) {
        if (!adapter.chatActivity.isFastClick()) {
            WenzhangDetailActivity.newInstance(adapter.mContext, info.dataInfoBean.id, "", info.dataInfoBean)
        }
    }
}
