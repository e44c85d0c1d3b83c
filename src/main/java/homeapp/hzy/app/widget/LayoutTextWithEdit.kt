/*
 * Builds a labelled input row by inflating layout_text_with_edit into this FrameLayout and filling
 * its title, tip and content text views from XML attributes read once in init. Callers then reach
 * the children through the getters or the Kotlin properties that wrap them. They validate input
 * with the two empty checks, which show the content hint as a toast. The required flag is kept in
 * isMust and drives both the red asterisk on the title and getContentIsEmptyMust.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

/**
 * 可调用getTipText()获取textview进行设置
 * 可调用getContentText()获取textview控制内容输入框
 * 可调用getContentTextStr()获取输入内容的字符串
 */
class LayoutTextWithEdit : FrameLayout {
    /**
     * Set to this layout by inflate with a non-null root, and every getter finds children through
     * it.
     */
    private lateinit var view: View
    private var isMust: Boolean = false

    constructor(mContext: Context, attributeSet: AttributeSet? = null) : super(mContext, attributeSet) {
        init(mContext, attributeSet)
    }
    private fun init(mContext: Context, attributeSet: AttributeSet?) {
        //获取自定义属性。
        var typedValue = mContext.obtainStyledAttributes(attributeSet, R.styleable.LayoutTextWithEdit)
        //得到style中指定的属性的值。
        var titleText = typedValue.getString(0) ?: ""
        // Indices follow the declared order of R.styleable.LayoutTextWithEdit. Missing strings
        // fall back to empty, the tip line shows by default and the tip text does not.
        var tipText = typedValue.getString(1) ?: ""
        var contentHingtText = typedValue.getString(2)
                ?: ""
        var contentText = typedValue.getString(3) ?: ""
        var rightDrawable = typedValue.getResourceId(4, 0)
        var titleLeftDrawable = typedValue.getResourceId(5, 0)
        var tipTextIsShow = typedValue.getBoolean(6, false)
        var viewTipIsShow = typedValue.getBoolean(7, true)
        isMust = typedValue.getBoolean(8, false)
        var isBold = typedValue.getBoolean(9, false)
        // Colour indices 10 to 13 are read out of order, which does not matter because lookup is
        // by index. The title defaults to black and the rest to gray_9.
        var tipColor = typedValue.getColor(10,resources.getColor(R.color.gray_9))
        var contentColor = typedValue.getColor(11,resources.getColor(R.color.gray_9))
        var titleColor = typedValue.getColor(13,resources.getColor(R.color.black))
        var contentHintColor = typedValue.getColor(12,resources.getColor(R.color.gray_9))
        //回收typedArray，以便后面重用。在调用这个函数后，你就不能再使用这个typedArray。
        typedValue.recycle()
        // The attribute array was recycled just before, so every value had to be copied into
        // locals first.
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_text_with_edit, this)
        view.layoutParams = ViewGroup.LayoutParams(-1, -2)
        (view.findViewById(R.id.title_text) as TypeFaceTextView).text = titleText
        // A required row replaces the plain title with what AppUtil.putStrSearch builds from "*",
        // the title and the red colour resource.
        if (isMust) {
            (view.findViewById(R.id.title_text) as TypeFaceTextView).text = AppUtil.putStrSearch(mContext, "*", titleText, R.color.color_red_f1d)
        }
        if (isBold) {
            (view.findViewById(R.id.title_text) as TypeFaceTextView).paint.isFakeBoldText = true
        }
        (view.findViewById(R.id.title_text) as TypeFaceTextView).setTextColor(titleColor)
        (view.findViewById(R.id.tip_text) as TypeFaceTextView).text = tipText
        (view.findViewById<View>(R.id.tip_text)).visibility = if (tipTextIsShow) View.VISIBLE else View.GONE
        (view.findViewById(R.id.tip_text) as TypeFaceTextView).setTextColor(tipColor)
        (view.findViewById(R.id.content_text) as TypeFaceTextView).text = contentText
        (view.findViewById(R.id.content_text) as TypeFaceTextView).hint = contentHingtText
        (view.findViewById(R.id.content_text) as TypeFaceTextView).setTextColor(contentColor)
        (view.findViewById(R.id.content_text) as TypeFaceTextView).setHintTextColor(contentHintColor)
        (view.findViewById(R.id.title_text) as TypeFaceTextView).setCompoundDrawablesWithIntrinsicBounds(titleLeftDrawable, 0, 0, 0)
        (view.findViewById(R.id.content_text) as TypeFaceTextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0)
        (view.findViewById<View>(R.id.view_line_tip)).visibility = if (viewTipIsShow) View.VISIBLE else View.GONE
    }

    // property forms the callers use (x.contentText, x.contentTextStr, x.titleText)
    val contentText: TextView @JvmName("contentTextRef") get() = getContentText()
    val contentTextStr: String @JvmName("contentTextStrRef") get() = getContentTextStr()
    val titleText: TextView @JvmName("titleTextRef") get() = getTitleText()
    fun getContentText() : TextView{
        return view.findViewById(R.id.content_text) as TypeFaceTextView
    }
    fun getTitleText() : TextView{
        return view.findViewById(R.id.title_text) as TypeFaceTextView
    }
    fun getTipText() : TextView{
        return view.findViewById(R.id.tip_text) as TypeFaceTextView
    }
    fun getContentTextStr() : String{
        return (view.findViewById(R.id.content_text) as TypeFaceTextView).text.toString()
    }
    fun getTitleTextStr() : String{
        return (view.findViewById(R.id.title_text) as TypeFaceTextView).text.toString()
    }

    /**
     * Returns true only when this row is visible and its content is empty, and then shows the
     * content hint as a toast. A hidden row never counts as empty.
     */
    fun getContentIsEmpty(mContext: BaseActivity): Boolean {
        var flag = false
        if (visibility == View.VISIBLE) {
            var str = (view.findViewById(R.id.content_text) as TypeFaceTextView).text.toString()
            if (TextUtils.isEmpty(str)) {
                showToast(mContext, (view.findViewById(R.id.content_text) as TypeFaceTextView).hint.toString())
                flag = true
            }
        }
        return flag
    }

    /**
     * Same check limited to required rows: with isMust false it returns false without reading the
     * content.
     */
    fun getContentIsEmptyMust(mContext: BaseActivity): Boolean {
        var flag = false
        if (visibility == View.VISIBLE && isMust) {
            var str = (view.findViewById(R.id.content_text) as TypeFaceTextView).text.toString()
            if (TextUtils.isEmpty(str)) {
                showToast(mContext, (view.findViewById(R.id.content_text) as TypeFaceTextView).hint.toString())
                flag = true
            }
        }
        return flag
    }
}
