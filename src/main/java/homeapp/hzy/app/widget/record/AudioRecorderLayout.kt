/*
 * Stacks a centred hint above a full-width, 48dp-high recording button in a vertical column. The
 * 16dp padding also serves as the gap between the two.
 */
package homeapp.hzy.app.widget.record

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

/**
 * Recording panel for the record dialog: a hint above a hold-to-talk AudioRecorderButton, whose
 * finished recording goes to the listener.
 */
class AudioRecorderLayout(mContext: Context, attributeSet: AttributeSet? = null) : LinearLayout(mContext, attributeSet) {
    private val recorderButton = AudioRecorderButton(mContext)

    init {
        orientation = VERTICAL
        val padding = StringUtil.dp2px(16f)
        setPadding(padding, padding, padding, padding)
        val tipText = TypeFaceTextView(mContext)
        tipText.gravity = Gravity.CENTER
        tipText.text = "按住按钮录音，上滑取消"
        addView(tipText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val params = LayoutParams(LayoutParams.MATCH_PARENT, StringUtil.dp2px(48f))
        params.topMargin = padding
        addView(recorderButton, params)
    }

    /**
     * The layout's listener type extends the button's, so it is passed straight through and
     * callers only deal with the layout's interface.
     */
    fun setAudioRecorderFinishListener(listener: AudioRecorderFinishListener) {
        recorderButton.setAudioRecorderFinishListener(listener)
    }

    interface AudioRecorderFinishListener : AudioRecorderButton.AudioRecorderFinishListener
}
