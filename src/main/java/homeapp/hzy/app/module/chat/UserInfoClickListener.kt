/*
 * Opens UserInfoActivity for the message's personInfoBean userId, skipping taps that the chat
 * activity reports as fast clicks.
 */
package homeapp.hzy.app.module.chat

import android.support.v7.widget.RecyclerView
import android.view.View
import homeapp.hzy.app.module.activity.UserInfoActivity

internal class UserInfoClickListener(private val adapter: ChatActivityRecyclerAdapter, private val info: MessageBean, private val position: Int, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(it: View) {
        if (!adapter.chatActivity.isFastClick()) {
            UserInfoActivity.newInstance(adapter.mContext, info.personInfoBean.userId, "")
        }
    }
}
