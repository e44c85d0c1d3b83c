package homeapp.hzy.app.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import cn.beldarix.baseframe.widget.TypeFaceTextView

/**
 * One-line text that scrolls without end when it is longer than its width; it always counts as
 * focused, so every marquee on the screen runs at the same time.
 */
class MarqueeText(mContext: Context, attributeSet: AttributeSet? = null) : TypeFaceTextView(mContext, attributeSet) {

    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        isSelected = true
    }

    override fun isFocused(): Boolean {
        return true
    }
}
