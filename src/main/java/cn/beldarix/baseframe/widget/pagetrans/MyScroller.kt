package cn.beldarix.baseframe.widget.pagetrans

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

/**
 * Scroller that turns a ViewPager's animated page change into a slower, one-second slide.
 */
class MyScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
    private val duration = 1000

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, this.duration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, duration)
    }

    /**
     * Puts this scroller in place of the pager's own, which ViewPager keeps in a private field.
     */
    fun acttchToViewPager(viewPager: ViewPager) {
        val field = ViewPager::class.java.getDeclaredField("mScroller")
        field.isAccessible = true
        field.set(viewPager, this)
    }
}
