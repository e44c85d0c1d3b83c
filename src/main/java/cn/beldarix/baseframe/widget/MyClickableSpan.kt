package cn.beldarix.baseframe.widget

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * Clickable text without the underline; the text keeps its own colour.
 */
abstract class MyClickableSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
