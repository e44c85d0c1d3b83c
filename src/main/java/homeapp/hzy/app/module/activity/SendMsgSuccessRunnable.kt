/*
 * Run on the UI thread by SendMsgCallback.onSuccess. It posts a plain MessageEvent on the default
 * EventBus, then a RefreshChatEvent filled from the callback's message, recipient id, encoded text
 * and the activity's info.
 */
package homeapp.hzy.app.module.activity

import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.StringUtil

import homeapp.hzy.app.module.chat.ChatActivity
import homeapp.hzy.app.module.chat.MessageEvent

import org.greenrobot.eventbus.EventBus

class SendMsgSuccessRunnable(private val callback: SendMsgCallback) : Runnable {
    override fun run() {
        EventBus.getDefault().post(MessageEvent())
        val event = ChatActivity.RefreshChatEvent()
        event.emMessage = callback.message
        event.toId = callback.info.userId.toString()
        event.lastMessage = StringUtil.encode(callback.temp)
        event.qiuGouzuInfoBean = callback.activity.info
        EventBusUtil.post(event)
    }
}
