/*
 * Adapts one feed item's view to MyVodPlayer events: a spacer grows to 40dp or shrinks to 8dp as
 * the bottom bar shows or hides, playback pauses when the page is hidden, and the note animation
 * follows player state.
 */
package homeapp.hzy.app.module.chat

import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import cn.beldarix.baseframe.base.AppManager
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.CustomMedia.MyVodPlayer
import homeapp.hzy.app.widget.musicanim.MusicalNoteLayout

class VodPlayerStateListener(private val rootView: View, private val adapter: VideoPlayFragmentMainAdapter, private val info: DataInfoBean) : MyVodPlayer.VodStateListener {
    override fun bottomLayoutState(state: Int) {
        if (state == View.VISIBLE) {
            viewSetLayoutParamsWh(rootView.findViewById(R.id.view_temp_vod), ViewGroup.LayoutParams.MATCH_PARENT, StringUtil.dp2px(40f))
        } else {
            viewSetLayoutParamsWh(rootView.findViewById(R.id.view_temp_vod), ViewGroup.LayoutParams.MATCH_PARENT, StringUtil.dp2px(8f))
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, set: Boolean) {
        super.onProgressChanged(seekBar, progress, set)
        // Checked on each progress tick, so playback is paused soon after the fragment stops being
        // user-visible or the foreground check fails.
        if (!adapter.fragment.isUserVisible() || !AppManager.isForeground(adapter.fragment.mContext, adapter.fragment.mContext.javaClass.name)) {
            adapter.fragment.pauseVideo()
        }
    }

    override fun onVodState(state: Int) {
        super.onVodState(state)
        // Only state 3 starts the animation; every other state cancels it.
        if (state == 3) {
            rootView.findViewById<MusicalNoteLayout>(R.id.music_note_layout).start()
        } else {
            rootView.findViewById<MusicalNoteLayout>(R.id.music_note_layout).cancel()
        }
    }
}
