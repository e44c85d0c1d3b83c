/*
 * Inflates R.layout.layout_history straight into this RelativeLayout as its children, so each
 * instance builds its own chip views.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import homeapp.hzy.app.R

/**
 * One search-history chip; the keyword goes into text_item.
 */
class HistoryLayout(mContext: Context, attributeSet: AttributeSet? = null) : RelativeLayout(mContext, attributeSet) {

    init {
        LayoutInflater.from(mContext).inflate(R.layout.layout_history, this)
    }
}
