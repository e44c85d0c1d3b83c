/*
 * Fills one page of a two-line notice by writing a top and a bottom text into two MarqueeText
 * views; LayoutNotifySwitch moves between two of these pages.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import homeapp.hzy.app.R

class LayoutNotifyMain constructor(
    mContext: Context, attributeSet: AttributeSet? = null
) : FrameLayout(mContext, attributeSet) {
    private lateinit var view: View

    init {
        init(mContext)
    }

    private fun init(mContext: Context) {
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_notify_switch, this)
        // Inside a FrameLayout subclass, LayoutParams means FrameLayout's, and -1 by -1 is
        // MATCH_PARENT both ways.
        view.layoutParams = LayoutParams(-1, -1)
    }

    fun setViewText(textTop: CharSequence, textBot: CharSequence) {
        view.findViewById<MarqueeText>(R.id.switch_text_top).setText(textTop)
        view.findViewById<MarqueeText>(R.id.switch_text_bot).setText(textBot)
    }
}
