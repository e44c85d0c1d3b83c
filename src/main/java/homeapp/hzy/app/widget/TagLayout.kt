package homeapp.hzy.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import homeapp.hzy.app.R

/**
 * One tag chip: text_item inside text_item_layout; callers set its text, size and background.
 */
class TagLayout(mContext: Context, attributeSet: AttributeSet? = null) : LinearLayout(mContext, attributeSet) {

    init {
        LayoutInflater.from(mContext).inflate(R.layout.layout_tag, this)
    }
}
