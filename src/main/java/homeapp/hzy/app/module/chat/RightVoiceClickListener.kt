/*
 * Toggles playback of a sent voice message, using the same steps as the left-side listener but
 * with the right-side view and animation. It stops other playback first. A tap on the clip that is
 * already playing pauses it and clears the activity's record. Any other tap plays the local file,
 * or the remote path if that file is missing, and marks the message as heard once.
 */
package homeapp.hzy.app.module.chat

import android.graphics.drawable.AnimationDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import com.hyphenate.chat.EMClient
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.record.FileUtils

internal class RightVoiceClickListener(private val itemView: View, private val adapter: ChatActivityRecyclerAdapter, private val info: MessageBean, private val position: Int, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(it: View) {
        if (!adapter.chatActivity.isFastClick()) {
            // This stops any other playback in the activity before the media manager is checked.
            adapter.chatActivity.stopPlay()
            val mediaManager = adapter.chatActivity.mFragment.mediaManager
            // When the media manager is null, the tap has no further effect.
            if (mediaManager != null) {
                if (mediaManager.isPlaying) {
                    mediaManager.pause()
                    // The handler returns early only if the clip it just paused belongs to this
                    // view. In every other case it goes on to play this message.
                    if (itemView.findViewById<View>(R.id.voice_view_chat_right) == adapter.chatActivity.mLastAnimViewRight) {
                        adapter.chatActivity.mLastAnimViewRight?.tag = null
                        adapter.chatActivity.mLastAnimViewRight = null
                        return
                    }
                }
                // The remote path replaces voicePath in the bean, so this fallback is made only
                // once.
                if (!FileUtils.isFileExists(info.voicePath)) {
                    info.voicePath = info.remoteVoicePath
                }
                itemView.findViewById<View>(R.id.voice_view_chat_right).setBackgroundResource(R.drawable.anim_chat_voice_right)
                val animDrawable = itemView.findViewById<View>(R.id.voice_view_chat_right).background as AnimationDrawable
                animDrawable.start()
                mediaManager.playSound(info.voicePath)
                adapter.chatActivity.mLastAnimViewRight = itemView.findViewById(R.id.voice_view_chat_right)
                // The view and its tag record which right-side clip is playing, for the next tap's
                // comparison.
                adapter.chatActivity.mLastAnimViewRight?.tag = info.voicePath
                // Unlike the left-side listener, no unread tip is changed here. Only the flag and
                // the SDK's listened state are updated.
                if (info.isReadedVoice == 0) {
                    info.isReadedVoice = 1
                    if (info.emMessage != null) EMClient.getInstance().chatManager().setVoiceMessageListened(info.emMessage)
                }
            }
        }
    }
}
