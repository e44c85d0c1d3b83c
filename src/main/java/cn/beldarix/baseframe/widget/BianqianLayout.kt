package cn.beldarix.baseframe.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cn.beldarix.baseframe.R

/**
 * A tag: an icon and a short text on a rounded background (ids bianqian_layout, biaoqian_img,
 * biaoqian_text).
 */
class BianqianLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_bianqian, this)
    }
}
