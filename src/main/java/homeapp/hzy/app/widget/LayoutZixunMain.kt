/*
 * Holds one page of four marquee text lines, inflated into the frame, which LayoutZixunSwitch
 * rotates between; setViewText overwrites all four lines at once.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import homeapp.hzy.app.R

class LayoutZixunMain : FrameLayout {
    private lateinit var view: View

    constructor(mContext: Context, attributeSet: AttributeSet? = null) : super(mContext, attributeSet) {
        init(mContext)
    }

    private fun init(mContext: Context) {
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_zixun_switch, this)
        // Unqualified LayoutParams here is FrameLayout.LayoutParams, and -1 in both directions
        // fills the parent, so each page covers the whole switcher.
        view.layoutParams = LayoutParams(-1, -1)
    }

    fun setViewText(juming: CharSequence, daoyan: CharSequence, zhuyan: CharSequence, paishedi: CharSequence) {
        view.findViewById<MarqueeText>(R.id.switch_text_juming).text = juming
        view.findViewById<MarqueeText>(R.id.switch_text_daoyan).text = daoyan
        view.findViewById<MarqueeText>(R.id.switch_text_lingxianzy).text = zhuyan
        view.findViewById<MarqueeText>(R.id.switch_text_paishedi).text = paishedi
    }
}
