/*
 * Lazily creates and caches one Hyphenate listener of each kind. Each getter returns the cached
 * object, or builds one and stores it through also, so adding and later removing a listener use
 * the same instance. The message, group and contact listeners turn SDK callbacks into EventBus
 * posts, while the connection listener only logs. Only the first caller's Context matters: it is
 * captured when the object is built, and later arguments are ignored.
 */
package homeapp.hzy.app.module.chat

import android.content.Context

import cn.beldarix.baseframe.base.AppManager
import cn.beldarix.baseframe.util.LogUtil

import com.hyphenate.EMConnectionListener
import com.hyphenate.EMContactListener
import com.hyphenate.EMGroupChangeListener
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMMessage

import org.greenrobot.eventbus.EventBus

/**
 * 环信监听：每种只建一个，添加和移除拿到的是同一个实例
 */
object IMListener {
    private var msgListener: EMMessageListener? = null
    private var connectionListener: EMConnectionListener? = null
    private var groupChangeListener: EMGroupChangeListener? = null
    private var friendListener: EMContactListener? = null

    /**
     * 收到消息：发MessageEvent给会话列表和聊天界面；不在该会话的聊天界面时发通知
     */
    fun getMsgListener(mContext: Context): EMMessageListener {
        // The Context captured here stays referenced for the lifetime of this singleton.
        return msgListener ?: object : EMMessageListener {
            override fun onMessageReceived(messages: List<EMMessage>) {
                val event = MessageEvent()
                event.messageList.addAll(messages)
                EventBus.getDefault().post(event)
                // One notification call is made per message, not per batch.
                messages.forEach {
                    // Notifies unless ChatActivity is in the foreground and showing the same
                    // conversation. For example, a message for conversation B still notifies while
                    // the chat for A is open.
                    if (!(AppManager.isForeground(mContext, ChatActivity::class.java.name) && it.conversationId() == ChatActivity.conversationId)) {
                        val bean = MessageBean()
                        bean.conversationId = it.conversationId()
                        bean.conversationChatType = it.chatType.name
                        NotifyUtil.initNotify(mContext, bean)
                    }
                }
            }

            // Read receipts are forwarded as IsReadedEvent, kept separate from MessageEvent.
            override fun onMessageRead(messages: List<EMMessage>) {
                val event = IsReadedEvent()
                event.messageList.addAll(messages)
                EventBus.getDefault().post(event)
            }
        }.also { msgListener = it }
    }

    fun getConnectionListener(mContext: Context): EMConnectionListener {
        return connectionListener ?: object : EMConnectionListener {
            override fun onConnected() {
                LogUtil.show("连接聊天服务器成功", "环信")
            }

            override fun onDisconnected(errorCode: Int) {
                LogUtil.show("与聊天服务器断开连接===errorCode:$errorCode", "环信")
            }
        }.also { connectionListener = it }
    }

    fun getGroupChangeListener(mContext: Context): EMGroupChangeListener {
        return groupChangeListener ?: object : EMGroupChangeListener {
            override fun onInvitationReceived(groupId: String, groupName: String, inviter: String, reason: String) {
                // An invitation sets groupAddNum to 1; removal and destruction below both set
                // isRemoveUser, so subscribers cannot tell those two apart.
                EventBus.getDefault().post(MessageEvent().apply { this.groupName = groupName; groupAddNum = 1 })
            }

            override fun onUserRemoved(groupId: String, groupName: String) {
                EventBus.getDefault().post(MessageEvent().apply { this.groupName = groupName; isRemoveUser = true })
            }

            override fun onGroupDestroyed(groupId: String, groupName: String) {
                EventBus.getDefault().post(MessageEvent().apply { this.groupName = groupName; isRemoveUser = true })
            }
        }.also { groupChangeListener = it }
    }

    fun getFriendListener(mContext: Context): EMContactListener {
        return friendListener ?: object : EMContactListener {
            override fun onContactAdded(username: String) {
                // Contact changes post an empty MessageEvent, which makes subscribers such as the
                // conversation list reload.
                EventBus.getDefault().post(MessageEvent())
            }

            override fun onContactDeleted(username: String) {
                EventBus.getDefault().post(MessageEvent())
            }
        }.also { friendListener = it }
    }
}
