package cn.beldarix.baseframe.util.swipeback

import android.support.v7.app.AppCompatActivity
import android.view.MotionEvent
import android.view.View

/**
 * An activity that closes when dragged to the right from its left edge, provided another activity
 * lies beneath it. The page follows the finger; let go past a third of its width and it closes,
 * otherwise it slides back.
 */
open class SwipeBackActivity : AppCompatActivity() {
    private var dragging = false
    private var downX = 0f

    private val content: View get() = window.decorView

    /** Whether this page may be closed by the drag; a page that returns false stays put. */
    open fun supportSlideBack(): Boolean = true

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val edge = 20 * resources.displayMetrics.density
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                dragging = supportSlideBack() && ev.rawX < edge && ActivityLifecycleHelper.getPreActivity(this) != null
            }
            MotionEvent.ACTION_MOVE -> if (dragging) {
                content.translationX = (ev.rawX - downX).coerceAtLeast(0f)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                if (content.translationX == 0f) return super.dispatchTouchEvent(ev)
                val cancel = MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL }
                super.dispatchTouchEvent(cancel)
                cancel.recycle()
                if (content.translationX > content.width / 3f) {
                    content.animate().translationX(content.width.toFloat()).setDuration(200).withEndAction {
                        finish()
                        overridePendingTransition(0, 0)
                    }.start()
                } else {
                    content.animate().translationX(0f).setDuration(200).start()
                }
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
