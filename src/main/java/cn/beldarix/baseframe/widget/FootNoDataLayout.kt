package cn.beldarix.baseframe.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.beldarix.baseframe.R

/**
 * List footer that says there is no more data.
 */
class FootNoDataLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        val text = TypeFaceTextView(context)
        text.text = "没有更多了"
        text.setTextColor(resources.getColor(R.color.gray_9))
        text.textSize = 12f
        val padding = resources.getDimensionPixelSize(R.dimen.dp_12)
        text.setPadding(0, padding, 0, padding)
        addView(text, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
