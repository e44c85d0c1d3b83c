package homeapp.hzy.app.widget.CustomMedia

import cn.jzvd.JZMediaInterface

/**
 * The app's static player settings, kept on the served cn.jzvd.Jzvd; the media engine chosen here
 * is used by every JzvdStd set up afterwards.
 */
object Jzvd {
    var mediaInterfaceClass: Class<out JZMediaInterface>? = null
    var JZ_USER_EVENT: JZUserAction? = null

    var SAVE_PROGRESS: Boolean
        get() = cn.jzvd.Jzvd.SAVE_PROGRESS
        set(value) {
            cn.jzvd.Jzvd.SAVE_PROGRESS = value
        }

    var FULLSCREEN_ORIENTATION: Int
        get() = cn.jzvd.Jzvd.FULLSCREEN_ORIENTATION
        set(value) {
            cn.jzvd.Jzvd.FULLSCREEN_ORIENTATION = value
        }

    fun setMediaInterface(mediaInterface: JZMediaInterface) {
        mediaInterfaceClass = mediaInterface.javaClass
    }

    fun setVideoImageDisplayType(type: Int) = cn.jzvd.Jzvd.setVideoImageDisplayType(type)

    fun releaseAllVideos() = cn.jzvd.Jzvd.releaseAllVideos()

    fun backPress(): Boolean = cn.jzvd.Jzvd.backPress()
}
