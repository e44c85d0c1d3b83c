/*
 * Holds a Notification together with its id; notifyId stays 0 until it is set.
 */
package homeapp.hzy.app.module.chat

import android.app.Notification

/**
 * 小米手机上不直接弹出的聊天通知，交给接收者展示
 */
class NotifyClassEvent {
    var notifyId = 0
    var notification: Notification? = null
}
