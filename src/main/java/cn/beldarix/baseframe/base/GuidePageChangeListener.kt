/*
 * On each page selection, clears the selected dot at activity.lastPosition, selects the dot at the
 * new position, and writes that position back to activity.lastPosition for the next change.
 */
package cn.beldarix.baseframe.base

import android.support.v4.view.ViewPager
import android.widget.LinearLayout

import cn.beldarix.baseframe.R

/**
 * 引导页翻页时切换选中的圆点
 */
class GuidePageChangeListener(private val activity: GuideActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val pointLayout = activity.findViewById<LinearLayout>(R.id.point_layout)
        // getChildAt returns null past the last dot, so ?. skips a missing dot instead of
        // throwing.
        pointLayout.getChildAt(activity.lastPosition)?.isSelected = false
        pointLayout.getChildAt(position)?.isSelected = true
        activity.lastPosition = position
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
