/*
 * Shows one full-size, center-cropped ImageView per drawable resource id in activity.mList.
 * instantiateItem returns the view itself as the page key, so isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package cn.beldarix.baseframe.base

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * 引导页: 每页一张 activity.mList 中的图片
 */
class GuidePagerAdapter(private val activity: GuideActivity) : PagerAdapter() {
    /**
     * Read from mList on every call, so the count follows the current list.
     */
    override fun getCount(): Int = activity.mList.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(activity)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setImageResource(activity.mList[position])
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
