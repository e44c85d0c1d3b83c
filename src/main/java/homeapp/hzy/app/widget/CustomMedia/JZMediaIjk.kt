package homeapp.hzy.app.widget.CustomMedia

import cn.jzvd.JZMediaSystem

/**
 * The app's media engine, played with Android's MediaPlayer; it can be muted (list playback) and
 * unmuted (full screen).
 */
class JZMediaIjk(jzvd: cn.jzvd.Jzvd? = null) : JZMediaSystem(jzvd) {

    fun setMute(isMute: Boolean) {
        val volume = if (isMute) 0f else 1f
        setVolume(volume, volume)
    }
}
