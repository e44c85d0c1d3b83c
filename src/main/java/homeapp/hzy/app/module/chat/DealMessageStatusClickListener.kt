/*
 * Resends a failed message when its status icon is tapped. Fast repeat taps and any message not in
 * FAIL status are ignored. Otherwise the bean is flagged as a retry, the message is set to
 * INPROGRESS, the icon is updated through dealMessageStatus, and the message is sent again.
 */
package homeapp.hzy.app.module.chat

import android.widget.ImageView
import android.view.View

import cn.beldarix.baseframe.util.FastClickUtil

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage

/**
 * 点发送失败的图标重发该条消息（消息上仍挂着原来的状态回调）
 */
class DealMessageStatusClickListener(private val activity: ChatActivity, private val img: ImageView, private val info: MessageBean, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val message = info.emMessage ?: return
        if (FastClickUtil.isFastClick() || message.status() != EMMessage.Status.FAIL) return
        info.isClickRetry = true
        message.setStatus(EMMessage.Status.INPROGRESS)
        activity.dealMessageStatus(img, info, position)
        EMClient.getInstance().chatManager().sendMessage(message)
    }
}
