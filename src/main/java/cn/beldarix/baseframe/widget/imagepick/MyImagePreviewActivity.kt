/*
 * Reads the image list and start index from the launching intent and builds, in code, a black
 * full-screen pager with a counter on top. A page-change listener keeps the counter in step. Each
 * page is an ImageView created on demand and loaded by Glide, and tapping any page finishes the
 * activity without a transition.
 */
package cn.beldarix.baseframe.widget.imagepick

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lzy.ninegrid.ImageInfo

/**
 * Full-screen image viewer: pages through the "IMAGE_INFO" list (ImageInfo) starting at
 * "CURRENT_ITEM", shows "n/total" and closes on a tap.
 */
class MyImagePreviewActivity : Activity() {

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed extra gives an empty list, so the pager has no pages.
        val list = intent.getSerializableExtra("IMAGE_INFO") as? List<ImageInfo> ?: emptyList()
        val pager = ViewPager(this)
        val counter = TextView(this)
        counter.setTextColor(Color.WHITE)
        counter.textSize = 16f
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = list.size

            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            override fun isViewFromObject(view: View, `object`: Any) = view === `object`

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(this@MyImagePreviewActivity)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                image.setOnClickListener { finish() }
                Glide.with(this@MyImagePreviewActivity).load(list[position].bigImageUrl).into(image)
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                counter.text = "${position + 1}/${list.size}"
            }
        })
        val current = intent.getIntExtra("CURRENT_ITEM", 0)
        // The starting text is written directly: CURRENT_ITEM 2 with 5 images shows "3/5".
        counter.text = "${current + 1}/${list.size}"
        pager.currentItem = current
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        root.addView(pager)
        // 24 dp in pixels, which keeps the counter off the top edge.
        val top = (24 * resources.displayMetrics.density).toInt()
        root.addView(counter, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL).apply { topMargin = top })
        setContentView(root)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
