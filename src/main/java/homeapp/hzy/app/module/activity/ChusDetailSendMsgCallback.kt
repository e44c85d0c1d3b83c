/*
 * Handles the result of sending a chat message. On success it posts, on the UI thread, a
 * MessageEvent and a ChatActivity.RefreshChatEvent. The refresh event carries the sent message,
 * the recipient's user id, the encoded text and the activity's info, so listeners can refresh.
 * Progress and errors are only logged.
 */
package homeapp.hzy.app.module.activity

import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMMessage
import homeapp.hzy.app.module.chat.ChatActivity
import homeapp.hzy.app.module.chat.MessageEvent
import org.greenrobot.eventbus.EventBus

class ChusDetailSendMsgCallback(
    private val activity: ChusDetailActivity,
    private val message: EMMessage,
    private val info: PersonInfoBean,
    private val temp: String,
) : EMCallBack {
    override fun onSuccess() {
        LogUtil.show("====onSuccess=====setMessageStatusCallback===", "环信")
        activity.runOnUiThread {
            EventBus.getDefault().post(MessageEvent())
            val refreshChatEvent = ChatActivity.RefreshChatEvent()
            refreshChatEvent.emMessage = message
            refreshChatEvent.toId = info.userId.toString()
            refreshChatEvent.lastMessage = StringUtil.encode(temp)
            // Takes the activity's info field, not the PersonInfoBean passed in, which only
            // supplies the recipient id.
            refreshChatEvent.chuShouZuInfoBean = activity.info
            EventBusUtil.post(refreshChatEvent)
        }
    }

    override fun onProgress(progress: Int, status: String?) {
        LogUtil.show("====onProgress=====setMessageStatusCallback==$progress=", "环信")
    }

    override fun onError(code: Int, error: String?) {
        LogUtil.show("====onError======setMessageStatusCallback==", "环信")
    }

}
