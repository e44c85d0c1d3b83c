package cn.beldarix.baseframe.util

import android.view.ViewConfiguration

/**
 * Link movement for text views that also take long clicks: a press held for the long-press time
 * does not fire the span, so the view's long click (copy, menu) goes alone.
 */
class LongClickAbleLinkMovementMethod : LinkMovementClickMethod() {
    override val clickTimeout = ViewConfiguration.getLongPressTimeout().toLong()

    companion object {
        private val single by lazy { LongClickAbleLinkMovementMethod() }

        @JvmStatic
        fun getInstance(): LongClickAbleLinkMovementMethod = single
    }
}
