package cn.beldarix.baseframe.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * TextView used across the layouts; the counterpart of TypeFaceEditText.
 */
open class TypeFaceTextView(mContext: Context, attributeSet: AttributeSet? = null) : TextView(mContext, attributeSet)
