/*
 * An EditText that clamps cursor placement to a maximum length and, when scrolling is allowed,
 * stops its parent from intercepting vertical drags while its own text can still scroll. On
 * ACTION_DOWN, onTouchEvent measures the scroll range through canVerticalScroll, which saves it in
 * mOffsetHeight. onScrollChanged then compares each new scroll position with that saved value and
 * hands touch control back to the parent at either end.
 */
package cn.beldarix.baseframe.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText

import cn.beldarix.baseframe.util.AppUtil

/**
 * Describe: 支持滑动得EditText
 */

open class TypeFaceEditText : EditText {


    constructor(mContext: Context, attributeSet: AttributeSet? = null) : super(mContext, attributeSet) {
        init(mContext)
    }

    private fun init(mContext: Context) {}

    /**
     * Replaces all existing input filters with this single length limit instead of adding it to
     * them.
     */
    fun setFilterLength(length: Int) {
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
    }

    /**
     * When AppUtil reports a max length of 0 the index passes through unchanged; otherwise it is
     * clamped, e.g. max 10 and index 15 selects 10.
     */
    override fun setSelection(index: Int) {
        val maxLength = AppUtil.getMaxLength(this@TypeFaceEditText)
        if (maxLength == 0) {
            super.setSelection(index)
        } else {
            if (index <= maxLength) {
                super.setSelection(index)
            } else {
                super.setSelection(maxLength)
            }
        }
    }


    private var mOffsetHeight: Int = 0

    // 是否允许滑动，默认是不允许
    private var isAllowScroll: Boolean = false

    /**
     * Example: content 300 px tall in a 200 px view with 20 px top and bottom padding gives an
     * offset of 140, true for scrollY 0 to 138; content shorter than the view gives a negative
     * offset and false at scrollY 0.
     */
    private fun canVerticalScroll(): Boolean {
        //滚动的距离
        val scrollY = scrollY
        //控件内容的总高度
        val scrollRange = layout.height
        //控件实际显示的高度
        val scrollExtent = height - compoundPaddingTop - compoundPaddingBottom
        //控件内容总高度与实际显示高度的差值
        mOffsetHeight = scrollRange - scrollExtent
        if (mOffsetHeight == 0) {
            return false
        }
        return scrollY > 0 || scrollY < mOffsetHeight - 1
    }

    /**
     * 允许滑动时，按下且内容可滚动则阻止父控件拦截触摸事件，抬起或取消时恢复
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touch = super.onTouchEvent(event)
        if (!isAllowScroll) {
            return touch
        } else {
            if (event.action == MotionEvent.ACTION_DOWN && canVerticalScroll() && parent != null) {
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                if (parent != null)
                    parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return touch
    }

    override fun onScrollChanged(horiz: Int, vert: Int, oldHoriz: Int, oldVert: Int) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert)
        if (!isAllowScroll) {
            return
        } else {
            // Uses the mOffsetHeight saved at the last ACTION_DOWN, so reaching the top (0) or the
            // bottom (that offset) lets the parent intercept again.
            if ((vert == mOffsetHeight || vert == 0) && parent != null) {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
    }
}
