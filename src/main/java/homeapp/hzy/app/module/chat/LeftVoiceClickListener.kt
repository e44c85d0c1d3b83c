/*
 * Toggles playback of a received voice message. It stops other playback through the activity
 * first. If the shared media manager is already playing and this row's voice view is the
 * activity's last animated left view, the tap works as a stop. Otherwise the tap starts this clip,
 * animates the row, records it on the activity and marks the message as heard.
 */
package homeapp.hzy.app.module.chat

import android.graphics.drawable.AnimationDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import com.hyphenate.chat.EMClient
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.record.FileUtils

internal class LeftVoiceClickListener(private val itemView: View, private val adapter: ChatActivityRecyclerAdapter, private val info: MessageBean, private val position: Int, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(it: View) {
        if (!adapter.chatActivity.isFastClick()) {
            adapter.chatActivity.stopPlay()
            val mediaManager = adapter.chatActivity.mFragment.mediaManager
            // When the fragment has no media manager, the tap does nothing beyond the earlier
            // stopPlay call.
            if (mediaManager != null) {
                if (mediaManager.isPlaying) {
                    mediaManager.pause()
                    // Any clip that is playing is paused. The handler ends early only if the
                    // paused clip belongs to this same view, and it clears the record so the next
                    // tap plays again.
                    if (itemView.findViewById<View>(R.id.voice_view_chat_left) == adapter.chatActivity.mLastAnimViewLeft) {
                        adapter.chatActivity.mLastAnimViewLeft?.tag = null
                        adapter.chatActivity.mLastAnimViewLeft = null
                        return
                    }
                }
                // The fallback is written back into the bean, so later taps go straight to the
                // remote path.
                if (!FileUtils.isFileExists(info.voicePath)) {
                    info.voicePath = info.remoteVoicePath
                }
                itemView.findViewById<View>(R.id.voice_view_chat_left).setBackgroundResource(R.drawable.anim_chat_voice_left)
                val animDrawable = itemView.findViewById<View>(R.id.voice_view_chat_left).background as AnimationDrawable
                animDrawable.start()
                mediaManager.playSound(info.voicePath)
                adapter.chatActivity.mLastAnimViewLeft = itemView.findViewById(R.id.voice_view_chat_left)
                // The tag keeps the path now playing next to the view the activity tracks.
                adapter.chatActivity.mLastAnimViewLeft?.tag = info.voicePath
                // A value of 0 means unheard. Marking the message happens only once, on the first
                // play.
                if (info.isReadedVoice == 0) {
                    info.isReadedVoice = 1
                    // isReadedVoice was just set to 1, so this line always hides the unread tip.
                    itemView.findViewById<View>(R.id.voice_unread_tip_chat_left).visibility = if (info.isReadedVoice == 0) View.VISIBLE else View.INVISIBLE
                    // The chat SDK is told the message was listened to only when an EMMessage is
                    // attached.
                    if (info.emMessage != null) EMClient.getInstance().chatManager().setVoiceMessageListened(info.emMessage)
                }
            }
        }
    }
}
