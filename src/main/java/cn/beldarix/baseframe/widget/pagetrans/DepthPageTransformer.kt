package cn.beldarix.baseframe.widget.pagetrans

import android.support.v4.view.ViewPager
import android.view.View

/**
 * Page change where the leaving page fades and shrinks back while the next slides over it.
 */
class DepthPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        when {
            position <= -1f || position >= 1f -> page.alpha = 0f
            position <= 0f -> {
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
            else -> {
                page.alpha = 1 - position
                // Cancels the slide, so the page stays in place and shrinks to 75%.
                page.translationX = page.width * -position
                val scale = 0.75f + 0.25f * (1 - position)
                page.scaleX = scale
                page.scaleY = scale
            }
        }
    }
}
