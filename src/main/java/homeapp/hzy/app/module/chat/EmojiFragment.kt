/*
 * Stacks two code-built grids in a FrameLayout: an emoji grid, shown by default, and a function
 * grid that stays hidden until setShiPinLayoutVisible; the two toggle methods swap which one is
 * visible. Emoji taps go to OnEmojiClick, and function taps pass a type constant to
 * OnRecordListener.clickItem. The fragment also owns the voice MediaManager; playback completion
 * and pause both call stopPlayViewAnim. Listeners are read at tap time, so they may be set before
 * or after the views exist.
 */
package homeapp.hzy.app.module.chat

import android.media.MediaPlayer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.GridView

import homeapp.hzy.app.widget.record.MediaManager

/**
 * 聊天输入栏下方的面板：表情（点选插入、最后一格删除）或更多功能（图片、拍摄、位置、名片、红包），
 * 并持有播放语音消息的MediaManager，播完通知停止语音动画
 */
class EmojiFragment : Fragment() {
    private var onRecordListener: OnRecordListener? = null
    private var onEmojiClick: OnEmojiClick? = null
    private var emojiLayout: View? = null
    private var shipinLayout: View? = null

    /**
     * JvmName renames the property getter so it does not clash with the JVM signature of
     * getMediaManager() below.
     */
    @get:JvmName("mediaManagerRef")
    val mediaManager = MediaManager(MediaPlayer.OnCompletionListener { onRecordListener?.stopPlayViewAnim() })

    fun getMediaManager(): MediaManager? = mediaManager

    /**
     * 更多功能面板的可见状态
     */
    val shipinVisibility: Int get() = shipinLayout?.visibility ?: View.GONE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        val root = FrameLayout(ctx)
        // Appends a delete key after the emojis, so its grid position equals EMOJIS.size.
        val emojis = EMOJIS + "⌫"
        emojiLayout = GridView(ctx).apply {
            numColumns = 8
            gravity = Gravity.CENTER
            adapter = ArrayAdapter(ctx, android.R.layout.simple_list_item_1, emojis)
            setOnItemClickListener { _, _, position, _ ->
                if (position == EMOJIS.size) onEmojiClick?.emojiDelete() else onEmojiClick?.emojiClick(EMOJIS[position])
            }
        }
        shipinLayout = GridView(ctx).apply {
            numColumns = 4
            visibility = View.GONE
            adapter = ArrayAdapter(ctx, android.R.layout.simple_list_item_1, FUNCTIONS.map { it.first })
            // The position indexes FUNCTIONS directly, so reordering that list changes which type
            // each cell sends.
            setOnItemClickListener { _, _, position, _ -> onRecordListener?.clickItem(FUNCTIONS[position].second) }
        }
        root.addView(emojiLayout)
        root.addView(shipinLayout)
        return root
    }

    fun setShiPinLayoutVisible() {
        shipinLayout?.visibility = View.VISIBLE
        emojiLayout?.visibility = View.GONE
    }

    fun setShipinLayoutGone() {
        shipinLayout?.visibility = View.GONE
        emojiLayout?.visibility = View.VISIBLE
    }

    fun setOnRecordListener(listener: OnRecordListener) {
        onRecordListener = listener
    }

    fun setOnEmojiClick(listener: OnEmojiClick) {
        onEmojiClick = listener
    }

    /**
     * Acts only while audio is playing, so an idle player does not trigger the animation callback.
     */
    fun pause() {
        if (mediaManager.isPlaying) {
            mediaManager.pause()
            onRecordListener?.stopPlayViewAnim()
        }
    }

    fun release() {
        mediaManager.release()
    }

    interface OnEmojiClick {
        fun emojiClick(emoji: String)
        fun emojiDelete()
    }

    interface OnRecordListener {
        fun clickItem(type: Int)
        fun recordFinish(audioSeconds: Int, audioFilePath: String)
        fun stopPlayViewAnim()
    }

    companion object {
        const val TYPE_TUPIAN = 0
        const val TYPE_PAIZHAO = 1
        const val TYPE_WEIZHI = 2
        const val TYPE_SHIP = 3
        const val TYPE_LIAOTIANZHADAN = 4

        /**
         * The range holds 56 code points, and each is turned into its own string once, through
         * Character.toChars.
         */
        private val EMOJIS = (0x1F600..0x1F637).map { String(Character.toChars(it)) }
        private val FUNCTIONS = listOf("图片" to TYPE_TUPIAN, "拍摄" to TYPE_PAIZHAO, "位置" to TYPE_WEIZHI, "名片" to TYPE_SHIP, "红包" to TYPE_LIAOTIANZHADAN)

        fun newInstance(): EmojiFragment = EmojiFragment()
    }
}
