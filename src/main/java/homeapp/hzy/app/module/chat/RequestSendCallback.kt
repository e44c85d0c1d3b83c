/*
 * Send-status callbacks for ChatActivity messages. The base class refreshes the whole list on both
 * success and error so the status icon updates, and on success it also posts an empty MessageEvent
 * so the conversation list reloads. position is only logged. RequestSendPrivateChatTimeTipCallback
 * is the only subclass that changes behaviour.
 */
package homeapp.hzy.app.module.chat

import cn.beldarix.baseframe.util.LogUtil

import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMMessage

import org.greenrobot.eventbus.EventBus

/**
 * ChatActivity 发送消息的状态回调：成功或失败都刷新列表以显示该条的发送状态，成功后通知会话列表
 */
open class RequestSendCallback(val activity: ChatActivity, val position: Int) : EMCallBack {
    override fun onSuccess() {
        LogUtil.show("====onSuccess=====setMessageStatusCallback===position:$position", "环信")
        activity.notifyDataSetChanged()
        EventBus.getDefault().post(MessageEvent())
    }

    /**
     * Progress is only logged and never updates the UI.
     */
    override fun onProgress(progress: Int, status: String?) {
        LogUtil.show("====onProgress=====setMessageStatusCallback==$progress=", "环信")
    }

    override fun onError(code: Int, error: String?) {
        LogUtil.show("====onError======setMessageStatusCallback==$code==$error", "环信")
        activity.notifyDataSetChanged()
    }
}

class RequestSendSixinCallback(activity: ChatActivity, position: Int) : RequestSendCallback(activity, position)

class RequestSendMingpianCallback(activity: ChatActivity, position: Int) : RequestSendCallback(activity, position)

class RequestSendHongbaoCallback(activity: ChatActivity, position: Int, val message: EMMessage) : RequestSendCallback(activity, position)

class RequestSendPrivateChatCallback(activity: ChatActivity, position: Int, val message: EMMessage) : RequestSendCallback(activity, position)

class RequestSendLocationCallback(activity: ChatActivity, position: Int) : RequestSendCallback(activity, position)

class RequestSendVoiceCallback(activity: ChatActivity, position: Int) : RequestSendCallback(activity, position)

class RequestSendImgCallback(activity: ChatActivity, position: Int) : RequestSendCallback(activity, position)

class RequestSendVideoCallback(activity: ChatActivity, position: Int) : RequestSendCallback(activity, position)

/**
 * 私密聊天计时提示：发送成功后才有真实的msgId，记到对应的私密消息上
 */
class RequestSendPrivateChatTimeTipCallback(activity: ChatActivity, val message: EMMessage, val data: MessageBean) : RequestSendCallback(activity, -1) {
    override fun onSuccess() {
        // Runs before super.onSuccess, so the refresh and the MessageEvent subscribers already see
        // privateMsgId set to the real id.
        data.privateMsgId = message.msgId
        super.onSuccess()
    }
}
