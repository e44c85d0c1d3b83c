/*
 * Inflates a fixed intro layout into this frame, which wraps its content both ways (-2 is
 * WRAP_CONTENT) and exposes no methods of its own.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import homeapp.hzy.app.R

class LayoutIntro constructor(
    mContext: Context, attributeSet: AttributeSet? = null
) : FrameLayout(mContext, attributeSet) {
    init {
        init(mContext)
    }

    private fun init(mContext: Context) {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_intro, this)
        view.layoutParams = ViewGroup.LayoutParams(-2, -2)
    }

}
