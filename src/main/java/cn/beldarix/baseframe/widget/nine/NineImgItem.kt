package cn.beldarix.baseframe.widget.nine

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.beldarix.baseframe.R

/**
 * One cell of NineImageView: the image, a "+N" overlay for hidden images (moreNumText) and a small
 * tag in the corner that the image loader fills, for example "GIF" (tipText).
 */
class NineImgItem(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val imageItem = ImageView(context)
    val moreNumText = TextView(context)
    val tipText = TextView(context)

    init {
        imageItem.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(imageItem, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        moreNumText.gravity = Gravity.CENTER
        moreNumText.setTextColor(Color.WHITE)
        moreNumText.textSize = 20f
        moreNumText.setBackgroundColor(Color.parseColor("#80000000"))
        moreNumText.visibility = GONE
        addView(moreNumText, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        tipText.setTextColor(Color.WHITE)
        tipText.textSize = 10f
        tipText.setBackgroundResource(R.drawable.corner_small_black_alpha80)
        tipText.visibility = GONE
        addView(tipText, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
    }
}
