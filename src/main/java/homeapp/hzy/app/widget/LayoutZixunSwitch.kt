/*
 * Rotates between LayoutZixunMain pages. setCurrentView fills the visible page without switching,
 * while setViewText writes into the hidden page and then shows it, so each update appears through
 * the switcher's transition.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher

class LayoutZixunSwitch(mContext: Context, attributeSet: AttributeSet? = null) : ViewSwitcher(mContext, attributeSet) {

    // only LayoutZixunMain children are accepted
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Both setters check for LayoutZixunMain, so rejecting any other child here keeps them
        // from silently skipping an update.
        if (child !is LayoutZixunMain) {
            throw IllegalArgumentException("LayoutZixunSwitch children must be instances of LayoutZixunMain")
        }
        super.addView(child, index, params)
    }

    fun setViewText(juming: CharSequence, daoyan: CharSequence, zhuyan: CharSequence, paishedi: CharSequence) {
        // nextView is the child not currently displayed; if it is missing, the check fails and
        // neither the text nor the shown page changes.
        val nextView = this.nextView
        if (nextView is LayoutZixunMain) {
            nextView.setViewText(juming, daoyan, zhuyan, paishedi)
            showNext()
        }
    }

    fun setCurrentView(juming: CharSequence, daoyan: CharSequence, zhuyan: CharSequence, paishedi: CharSequence) {
        val currentView = this.currentView
        if (currentView is LayoutZixunMain)
            currentView.setViewText(juming, daoyan, zhuyan, paishedi)
    }

    override fun getAccessibilityClassName(): CharSequence {
        return LayoutZixunSwitch::class.java.name
    }
}
