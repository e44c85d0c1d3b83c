/*
 * Adapts the library player to the app's names. Each overridden library callback forwards to an
 * open method under the app's name, and that method's default calls the library's version. A
 * subclass can therefore override the app's name and call super to keep the library behaviour.
 */
package homeapp.hzy.app.widget.CustomMedia

import android.content.Context
import android.util.AttributeSet

import cn.jzvd.JZDataSource
import cn.jzvd.JZMediaSystem

/**
 * The served cn.jzvd.JzvdStd under the names the app's player uses: screens numbered 0 normal,
 * 1 list, 2 full screen, 3 tiny; states with 3 for playing; hooks startWindowFullscreen,
 * playOnThisJzvd, onStatePrepared and onVideoSizeChanged(); the engine from Jzvd.setMediaInterface.
 */
open class JzvdStd : cn.jzvd.JzvdStd {
    private var videoWidth = 0
    private var videoHeight = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    val currentScreen: Int
        get() = when (screen) {
            SCREEN_FULLSCREEN -> 2
            SCREEN_TINY -> 3
            else -> 0
        }

    val currentState: Int
        get() = when (state) {
            STATE_PREPARED -> STATE_PREPARING
            STATE_PLAYING -> 3
            else -> state
        }

    /**
     * Maps 2 and 3 to the library's full-screen and tiny screens, and any other number to normal.
     * With no engine set through Jzvd.setMediaInterface, the system player class is used.
     */
    override fun setUp(url: String?, title: String?, screen: Int) {
        val screenJz = when (screen) {
            2 -> SCREEN_FULLSCREEN
            3 -> SCREEN_TINY
            else -> SCREEN_NORMAL
        }
        setUp(JZDataSource(url, title), screenJz, Jzvd.mediaInterfaceClass ?: JZMediaSystem::class.java)
    }

    /**
     * Does nothing while Jzvd.JZ_USER_EVENT is null. The url argument is null when no data source
     * has been set up.
     */
    fun onEvent(type: Int) {
        Jzvd.JZ_USER_EVENT?.onEvent(type, jzDataSource?.currentUrl, currentScreen)
    }

    override fun onPrepared() {
        onStatePrepared()
    }

    open fun onStatePrepared() {
        super.onPrepared()
    }

    override fun gotoScreenFullscreen() {
        startWindowFullscreen()
    }

    open fun startWindowFullscreen() {
        super.gotoScreenFullscreen()
    }

    override fun gotoScreenNormal() {
        playOnThisJzvd()
    }

    open fun playOnThisJzvd() {
        super.gotoScreenNormal()
    }

    /**
     * The order matters here: the fields must hold the new size before the hook runs, because the
     * hook's default hands them on to the library.
     */
    override fun onVideoSizeChanged(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        onVideoSizeChanged()
    }

    open fun onVideoSizeChanged() {
        super.onVideoSizeChanged(videoWidth, videoHeight)
    }
}
