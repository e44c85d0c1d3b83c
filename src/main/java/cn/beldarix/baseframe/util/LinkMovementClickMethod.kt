/*
 * Tracks one touch gesture in two fields that are set on down and cleared on up or cancel. A hit
 * test against the text layout finds the span under the finger, and that span stays selected while
 * pressed. Subclasses change the tap window through clickTimeout. The shared singleton means every
 * text view using it shares the same gesture state.
 */
package cn.beldarix.baseframe.util

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement that fires a ClickableSpan only for a short tap released on the span it went down
 * on. Touches away from any span are not consumed, so the text view's own clicks still work.
 */
open class LinkMovementClickMethod : LinkMovementMethod() {
    private var downTime = 0L
    private var downSpan: ClickableSpan? = null

    /**
     * Longest press in milliseconds that still counts as a tap; LongClickAbleLinkMovementMethod
     * overrides it with the long-press time.
     */
    protected open val clickTimeout = 500L

    protected fun spanAt(widget: TextView, event: MotionEvent, buffer: Spannable): ClickableSpan? {
        // Turns view coordinates into layout coordinates by taking off the padding and adding the
        // scroll.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val layout = widget.layout ?: return null
        val line = layout.getLineForVertical(y)
        // A touch past either end of a line's text hits no span, even though
        // getOffsetForHorizontal would snap to the nearest character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null
        val off = layout.getOffsetForHorizontal(line, x.toFloat())
        return buffer.getSpans(off, off, ClickableSpan::class.java).firstOrNull()
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downSpan = spanAt(widget, event, buffer)
                downTime = System.currentTimeMillis()
                val span = downSpan ?: run { Selection.removeSelection(buffer); return false }
                Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span))
                return true
            }
            MotionEvent.ACTION_UP -> {
                val span = spanAt(widget, event, buffer)
                val tapped = span != null && span == downSpan && System.currentTimeMillis() - downTime < clickTimeout
                Selection.removeSelection(buffer)
                downSpan = null
                if (tapped) span!!.onClick(widget)
                return tapped
            }
            MotionEvent.ACTION_CANCEL -> {
                Selection.removeSelection(buffer)
                downSpan = null
                return false
            }
        }
        // Moves and other actions are consumed only while a span is pressed.
        return downSpan != null
    }

    companion object {
        private val single by lazy { LinkMovementClickMethod() }

        @JvmStatic
        fun getInstance(): LinkMovementClickMethod = single
    }
}
