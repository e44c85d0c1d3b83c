package cn.beldarix.baseframe.widget

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * Clickable link drawn in the given colour without the underline.
 */
abstract class MyUrlSpan(private val color: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
