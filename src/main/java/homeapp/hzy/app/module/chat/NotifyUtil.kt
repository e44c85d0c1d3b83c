/*
 * Builds and shows a chat notification for one incoming message. On Android O and later it first
 * registers a high-importance channel, then builds a notification whose tap opens MainActivity
 * with the conversation id and chat type as extras. The hash of the conversation id is both the
 * PendingIntent request code and the notification id, so each conversation keeps one notification.
 * Depending on the device manufacturer, the notification is either posted directly or sent to
 * EventBus subscribers.
 */
package homeapp.hzy.app.module.chat

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.app.NotificationCompat

import homeapp.hzy.app.MainActivity
import homeapp.hzy.app.R

import org.greenrobot.eventbus.EventBus

object NotifyUtil {

    /**
     * The annotation only quiets the API-level check; the SDK_INT test below is what keeps
     * NotificationChannel off older devices.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun initNotify(mContext: Context, messageBean: MessageBean) {
        val myManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val CHANNEL_ID = "chat_channel_01"
        val CHANNEL_NAME = "chat_channel_name_01"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // Creating a channel whose ID already exists does not reset its importance or the
                // user's settings, so doing this on every message is harmless.
                val notificationChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.enableLights(true)
                notificationChannel.enableVibration(true)
                notificationChannel.setShowBadge(true) //是否在桌面icon右上角展示小红点
                myManager.createNotificationChannel(notificationChannel)
            } catch (e: Exception) {
                // A failure here is only logged; the notification is still built and sent below.
                e.printStackTrace()
            }
        }

        // The request code is the conversationId hash, like the notification id. FLAG_CANCEL_CURRENT
        // therefore cancels only the same conversation's previous PendingIntent, and the extras
        // opened are that conversation's latest message's.
        val pi = PendingIntent.getActivity(
            /* context = */ mContext, /* requestCode = */
            messageBean.conversationId.hashCode(),
            /* intent = */
            Intent(
                mContext, /* cls = */
                MainActivity::class.java
            )
                .putExtra("actionmessage", messageBean.conversationId)
                .putExtra("actionmessagetype", messageBean.conversationChatType)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
            /* flags = */ PendingIntent.FLAG_CANCEL_CURRENT
        )
        val largeBitmap = BitmapFactory.decodeResource(mContext.resources, R.drawable.ic_launcher)
        val myBuilder = NotificationCompat.Builder(mContext)
        // The text shows only the app name, never the message body. Priority and defaults apply
        // before O; from O on the channel's importance governs.
        myBuilder.setContentTitle(mContext.getString(R.string.app_name)).setContentText("您收到一条" + mContext.getString(R.string.app_name) + "消息").setTicker("您收到一条" + mContext.getString(R.string.app_name) + "消息").setSmallIcon(R.drawable.ic_launcher).setLargeIcon(largeBitmap).setAutoCancel(true).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_MAX)// 设置该通知优先级
                .setVisibility(Notification.VISIBILITY_PRIVATE).setDefaults(Notification.DEFAULT_ALL).setChannelId(CHANNEL_ID).setContentIntent(pi)
        val myNotification = myBuilder.build()
        // Case-insensitive match; on a match this method shows nothing itself and leaves posting
        // the notification, with this id, to a subscriber.
        if (Build.MANUFACTURER.equals("xiaomi", true)) {
            EventBus.getDefault().post(NotifyClassEvent().apply { notifyId = messageBean.conversationId.hashCode();notification = myNotification })
        } else {
            // Same id per conversation: a second message in conversation "a" replaces the first
            // notification instead of adding another.
            myManager.notify(messageBean.conversationId.hashCode(), myNotification)
        }
    }
}
