/*
 * A video player view built on JzvdStd that sends network playback through a caching proxy, shows
 * loading as a thin animated bar along the bottom, and forwards progress, state codes and
 * bottom-bar visibility to an optional VodStateListener. setUp stores the caller's URL in urlReal
 * and the URL handed to the base player in urlUser: an existing local file is used as is, anything
 * else goes through the proxy. onAutoCompletion uses that pair to restart playback, switching to
 * the proxy URL when the stream is fully cached. Fullscreen unmutes the Ijk engine and
 * playOnThisJzvd mutes it, while onVideoSizeChanged picks the fullscreen orientation from the
 * frame shape and isVideoPlay.
 */
package homeapp.hzy.app.widget.CustomMedia

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import cn.beldarix.baseframe.base.ExecutorObj
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.record.FileUtils

class MyVodPlayer : JzvdStd {
    private var isVideoPlay: Boolean = false
    private var isAdapter: Boolean = false
    private var mListener: VodStateListener? = null
    /**
     * urlReal is the URL the caller passed to setUp and serves as the key for proxy cache lookups;
     * urlUser is the URL actually given to the base player.
     */
    private var urlReal: String = ""
    private var urlUser: String = ""
    var total: TextView = findViewById(R.id.total)


    constructor(context: Context) : super(context) {
        setLoadingGravity()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setLoadingGravity()
    }

    fun setIsVideoPlay(isVideoPlay: Boolean) {
        this.isVideoPlay = isVideoPlay
    }

    fun setIsAdapter(isAdapter: Boolean) {
        this.isAdapter = isAdapter
    }

    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)
        mListener?.onProgress(progress, position, duration)
        LogUtil.show("===onProgress===progress:$progress===position:$position======duration:$duration", "progress")
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)
        mListener?.onProgressChanged(seekBar, progress, fromUser)
        LogUtil.show("===onProgressChanged=seekBar:${seekBar}==progress:${progress}===fromUser:${fromUser}", "progressChanged")
    }

    /**
     * Only acts when the progress drawable is a running AnimationDrawable, as installed and
     * started by setLoadingGravity.
     */
    fun stopLoadingAnim() {
        val animDrawable = loadingProgressBar.progressDrawable
        if (animDrawable is AnimationDrawable) {
            if (animDrawable.isRunning) animDrawable.stop()
        }
    }

    /**
     * Runs from both constructors. Clearing the indeterminate drawable leaves only the frame
     * animation visible, and the rule swap moves the bar from the vertical centre to the bottom
     * edge.
     */
    fun setLoadingGravity() {
        loadingProgressBar.progressDrawable = resources.getDrawable(R.drawable.anim_vod_loading)
        //开启动画
        var animDrawable = loadingProgressBar.progressDrawable
        loadingProgressBar.indeterminateDrawable = null
        if (animDrawable is AnimationDrawable) {
            animDrawable.start()
        }
        //设置进度条位置
        var params = loadingProgressBar.layoutParams
        if (params is RelativeLayout.LayoutParams) {
            params.removeRule(RelativeLayout.CENTER_VERTICAL)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        // Assigning the params back is what makes the view lay out again with the changed rules.
        loadingProgressBar.layoutParams = params
    }

    /**
     * -1 is MATCH_PARENT, so the bar spans the full width and is 2dp tall; setUp and
     * onAutoCompletion both reapply this size.
     */
    private fun setLoadingWh() {
        viewSetLayoutParamsWh(loadingProgressBar, -1, StringUtil.dp2px(2F))
    }

    fun setIsAdapterAndVideoPlay(isAdapter: Boolean, isVideoPlay: Boolean) {
        this.isAdapter = isAdapter
        this.isVideoPlay = isVideoPlay
    }

    override fun onAutoCompletion() {
        super.onAutoCompletion()
        // Only http-style pairs are checked; for example, a local file path in urlReal skips the
        // cache check and simply restarts.
        if (urlReal.startsWith("http", true) && urlUser.startsWith("http", true)) {
            val proxy = ExecutorObj.newProxy(applicationContext)
            LogUtil.show("onAutoCompletion========urlUser:${urlUser}======urlReal:${urlReal}", "proxy")
            if (proxy.isCached(urlReal)) {
                val proxyUrl = proxy.getProxyUrl(urlReal)
                urlUser = proxyUrl
                // setUp overwrites urlReal with the proxy URL, so the caller's URL is saved here
                // and restored afterwards to keep it as the cache key for the next completion.
                val real = urlReal
                setUp(proxyUrl, this.jzDataSource?.title ?: "", this.currentScreen)
                urlReal = real
            }
        }
        // Playback restarts whether or not the source was replaced, so a finished video plays
        // again.
        setLoadingWh()
        startVideo()
    }

    override fun startVideo() {
        LogUtil.show("startVideo========urlUser====$urlUser", "proxy")
        super.startVideo()
    }

    override fun setUp(url: String?, title: String?, screen: Int) {
        // urlReal keeps the URL given by the caller; the replay in onAutoCompletion with a proxy
        // URL restores it afterwards, so that call only replaces urlUser.
        urlReal = url ?: ""
        urlUser = url ?: ""
        LogUtil.show("setUp====urlReal:$urlReal====urlUser:$urlUser", "proxy")
        // A null url becomes an empty string in both fields before this check.
        if (FileUtils.isFileExists(urlUser)) {
            super.setUp(urlUser, title ?: "", screen)
        } else {
            val proxy = ExecutorObj.newProxy(applicationContext)
            val proxyUrl = proxy.getProxyUrl(urlUser)
            urlUser = proxyUrl
            super.setUp(urlUser, title ?: "", screen)
        }
        setLoadingWh()
    }

    override fun startWindowFullscreen() {
        LogUtil.show("====startWindowFullscreen=======", "vod")
        // Fullscreen unmutes, the reverse of the muting done in playOnThisJzvd.
        if (JZMediaManager.instance().jzMediaInterface is JZMediaIjk) {
            (JZMediaManager.instance().jzMediaInterface as JZMediaIjk).setMute(false)
        }
        super.startWindowFullscreen()
    }

    override fun playOnThisJzvd() {
        if (JZMediaManager.instance().jzMediaInterface is JZMediaIjk) {
            (JZMediaManager.instance().jzMediaInterface as JZMediaIjk).setMute(true)
        }
        LogUtil.show("====playOnThisJzvd=======", "vod")
        super.playOnThisJzvd()
    }

    override fun onStateNormal() {
        LogUtil.show("====onStateNormal=====", "vod")
        super.onStateNormal()
    }

    override fun onStatePrepared() {
        LogUtil.show("====onStatePrepared=====", "vod")
        super.onStatePrepared()
        // Codes sent to the listener are 1 for prepared, 3 for playing and 5 for paused; the
        // error, normal, preparing and auto-complete states send no code.
        mListener?.onVodState(1)
    }

    override fun onStateError() {
        LogUtil.show("====onStateError=====", "vod")
        super.onStateError()

    }

    override fun onStatePause() {
        LogUtil.show("====onStatePause=====", "vod")
        super.onStatePause()
        mListener?.onVodState(5)
    }

    override fun onStatePlaying() {
        LogUtil.show("====onStatePlaying=====", "vod")
        super.onStatePlaying()
        mListener?.onVodState(3)
    }


    fun setVodStateListener(mListener: VodStateListener) {
        this.mListener = mListener
    }

    override fun setAllControlsVisiblity(topCon: Int, bottomCon: Int, startBtn: Int, loadingPro: Int, thumbImg: Int, bottomPro: Int, retryLayout: Int) {
        // The requested bottomCon and bottomPro are ignored: the control bar stays hidden, the
        // thin bottom progress bar stays visible, and the listener is told GONE.
        super.setAllControlsVisiblity(topCon, GONE, startBtn, loadingPro, thumbImg, VISIBLE, retryLayout)
        mListener?.bottomLayoutState(GONE)
    }

    override fun dissmissControlView() {
        super.dissmissControlView()
        if (mListener != null) {
            // Posting defers the read to a later pass of the main loop, so the listener gets the
            // container's visibility after the dismissal has changed it.
            bottomContainer.post(Runnable {
                mListener?.bottomLayoutState(bottomContainer.visibility)
            })

        }
    }

    override fun showWifiDialog() {
        super.showWifiDialog()
    }

    /**
     * The seek, volume and brightness dialogs are never shown; the gesture instead clears the
     * controls, which is why the matching dismiss methods are empty.
     */
    override fun showProgressDialog(deltaX: Float, seekTime: String?, seekTimePosition: Long, totalTime: String?, totalTimeDuration: Long) {
        onCLickUiToggleToClear()
    }

    override fun dismissProgressDialog() {
    }

    override fun showVolumeDialog(deltaY: Float, volumePercent: Int) {
        onCLickUiToggleToClear()
    }

    override fun dismissVolumeDialog() {
    }

    override fun showBrightnessDialog(brightnessPercent: Int) {
        onCLickUiToggleToClear()
    }

    override fun dismissBrightnessDialog() {
    }

    override fun onStatePreparing() {
        LogUtil.show("====onStatePreparing=====", "vod")
        super.onStatePreparing()
    }

    override fun onStateAutoComplete() {
        LogUtil.show("====onStateAutoComplete=====", "vod")
        super.onStateAutoComplete()
    }

    override fun onVideoSizeChanged() {
        super.onVideoSizeChanged()
        LogUtil.show("====onVideoSizeChanged===width==${JZMediaManager.textureView.currentVideoWidth}====height======${JZMediaManager.textureView.currentVideoHeight}", "vod")
        // Both branches write static Jzvd settings, so they affect every player. Example: a
        // 720x1280 frame is taller than wide and gets portrait; 1280x720 gets landscape unless
        // isVideoPlay is true, which keeps portrait. Display type 0 is set in every branch.
        if (JZMediaManager.textureView.currentVideoHeight > JZMediaManager.textureView.currentVideoWidth) {
            //竖屏
            Jzvd.setVideoImageDisplayType(0)
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            //横屏
            if (isVideoPlay) {
                Jzvd.setVideoImageDisplayType(0)
                Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                Jzvd.setVideoImageDisplayType(0)
                Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }


    /**
     * Each method has an empty default body, so an implementer overrides only the callbacks it
     * needs.
     */
    interface VodStateListener {
        fun onProgress(progress: Int, position: Long, duration: Long) {

        }

        fun bottomLayoutState(visibility: Int) {

        }

        fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        }

        fun onVodState(state: Int) {

        }
    }
}
