/*
 * Inflates layout_city into this FrameLayout and adds no other behavior.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import homeapp.hzy.app.R

/**
 *城市选择布局
 */

class LayoutCity constructor(mContext: Context, attributeSet: AttributeSet?=null):FrameLayout(mContext,attributeSet) {


    init {
        init(mContext)
    }

    private fun init(mContext: Context) {

        val view =
            LayoutInflater.from(mContext).inflate(R.layout.layout_city, this)

        // inflate attaches to this view and returns it, so these params make the widget wrap its
        // content both ways.
        view.layoutParams = ViewGroup.LayoutParams(-2, -2)

    }
}
