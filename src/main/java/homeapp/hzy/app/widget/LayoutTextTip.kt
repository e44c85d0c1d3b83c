/*
 * Builds a tip widget by inflating layout_text_tip into this FrameLayout and styling its children
 * text_tip, view_tip and view_line_tip from XML attributes at construction. Afterwards callers can
 * flip either marker view's visibility or change the text size. Each method finds its child again
 * through mView, which the constructor fills before any call.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class LayoutTextTip : FrameLayout {
    /**
     * Holds what inflate returns when given a non-null root, which is this layout itself, so
     * lookups search the inflated children.
     */
    private lateinit var  mView:View
    constructor(mContext: Context, attributeSet: AttributeSet? = null) : super(mContext, attributeSet) {
        init(mContext,attributeSet)
    }
    private fun init(mContext: Context, attributeSet: AttributeSet? = null) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_text_tip, this)
        mView.layoutParams = ViewGroup.LayoutParams(-2, -2)
        // Attributes are read by index into R.styleable.LayoutTextTip, so the indices must follow
        // the declared attribute order. Defaults are no text, both markers hidden, black, bold and
        // size 16.
        var typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.LayoutTextTip)
        var tipText=typedArray.getString(0)
        var showViewTip=typedArray.getBoolean(2,false)
        var textTipColor=typedArray.getColor(1,Color.BLACK)
        var showViewLineTip=typedArray.getBoolean(3,false)
        var viewIsBold=typedArray.getBoolean(4,true)
        // Read as a plain integer and applied as sp, so 16 gives 16sp.
        var textTipSize=typedArray.getInt(5,16)
        setViewTextSize(textTipSize)
        (mView.findViewById(R.id.text_tip) as TypeFaceTextView).setTextColor(textTipColor)
        (mView.findViewById(R.id.text_tip) as TypeFaceTextView).paint.isFakeBoldText=viewIsBold
        (mView.findViewById<View>(R.id.view_tip)).visibility=if(showViewTip) View.VISIBLE else View.GONE
        (mView.findViewById<View>(R.id.view_line_tip)).visibility=if(showViewLineTip) View.VISIBLE else View.GONE
        (mView.findViewById(R.id.text_tip) as TypeFaceTextView).text=tipText
        typedArray.recycle()
    }

    /**
     * Toggles rather than sets: VISIBLE becomes GONE, and GONE or INVISIBLE both become VISIBLE.
     */
    fun setViewTipVisibility(){
        if((mView.findViewById<View>(R.id.view_tip)).visibility==View.VISIBLE){
            (mView.findViewById<View>(R.id.view_tip)).visibility=View.GONE
        }else{
            (mView.findViewById<View>(R.id.view_tip)).visibility=View.VISIBLE
        }
    }

    fun setViewLineTipVisibility(){
        if((mView.findViewById<View>(R.id.view_line_tip)).visibility==View.VISIBLE){
            (mView.findViewById<View>(R.id.view_line_tip)).visibility=View.GONE
        }else{
            (mView.findViewById<View>(R.id.view_line_tip)).visibility=View.VISIBLE
        }
    }

    fun setViewTextSize(textSize:Int){
        (mView.findViewById(R.id.text_tip) as TypeFaceTextView).setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize.toFloat())
    }
}
