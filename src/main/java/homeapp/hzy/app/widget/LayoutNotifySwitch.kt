/*
 * Moves between LayoutNotifyMain pages to show a changing two-line notice. Children are added
 * first. setCurrentView fills the visible page in place, and setViewText fills the hidden page and
 * then switches to it.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher

class LayoutNotifySwitch constructor(
    mContext: Context, attributeSet: AttributeSet? = null
) : ViewSwitcher(mContext, attributeSet) {

    /**
     * Every ViewGroup addView overload ends here, so any other child type fails when inserted,
     * while super still enforces ViewSwitcher's limit of two children.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child !is LayoutNotifyMain) {
            throw IllegalArgumentException(
                "LayoutNotifySwitch children must be instances of LayoutNotifyMain"
            )
        }

        super.addView(child, index, params)
    }

    fun setViewText(textTop: CharSequence, textBot: CharSequence) {
        // With fewer than two children nextView is not a LayoutNotifyMain, and the call does
        // nothing.
        val nextView = nextView
        if (nextView is LayoutNotifyMain) {
            nextView.setViewText(textTop, textBot)
            showNext()
        }
    }

    fun setCurrentView(textTop: CharSequence, textBot: CharSequence) {
        val currentView = currentView
        if (currentView is LayoutNotifyMain) {
            currentView.setViewText(textTop, textBot)
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        return LayoutNotifySwitch::class.java.name
    }
}
