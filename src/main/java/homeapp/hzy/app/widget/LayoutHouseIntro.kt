/*
 * Inflates a fixed intro layout into this full-width, content-height frame and gives callers its
 * title text, content text and the linear layout that holds them, found again on each call.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class LayoutHouseIntro constructor(
    mContext: Context, attributeSet: AttributeSet? = null
) : FrameLayout(mContext, attributeSet) {
    private lateinit var view: View

    init {
        init(mContext, attributeSet)
    }

    private fun init(mContext: Context, attributeSet: AttributeSet?) {
        // With this as root, inflate attaches and returns the frame itself, so the params below
        // size the widget: -1 is MATCH_PARENT width and -2 WRAP_CONTENT height.
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_house_intro, this)
        view.layoutParams = ViewGroup.LayoutParams(-1, -2)
    }

    fun getContentText(): TextView {
        return view.findViewById<TypeFaceTextView>(R.id.content_text)
    }

    fun getTitleText(): TextView {
        return view.findViewById<TypeFaceTextView>(R.id.title_text)
    }

    fun getTitleContentLayout(): LinearLayout {
        return view.findViewById(R.id.title_content_layout)
    }
}
