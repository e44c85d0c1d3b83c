package homeapp.hzy.app.widget.CustomMedia

import cn.jzvd.JZMediaInterface
import cn.jzvd.JZTextureView

/**
 * Access to the media engine and video surface of the player that is playing now
 * (cn.jzvd.Jzvd.CURRENT_JZVD).
 */
object JZMediaManager {
    val jzMediaInterface: JZMediaInterface?
        get() = cn.jzvd.Jzvd.CURRENT_JZVD?.mediaInterface

    val textureView: JZTextureView
        get() = cn.jzvd.Jzvd.CURRENT_JZVD.textureView

    fun instance(): JZMediaManager = this

    fun start() {
        jzMediaInterface?.start()
    }

    fun pause() {
        jzMediaInterface?.pause()
    }
}
