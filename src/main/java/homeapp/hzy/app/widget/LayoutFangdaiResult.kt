/*
 * Inflates the loan calculation result layout into this FrameLayout and exposes its title text,
 * content text and title-and-content row. Each getter looks the view up again on every call, and
 * callers set text or visibility on the result directly.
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

/***
 * 房贷计算结果布局
 */
class LayoutFangdaiResult @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null) : FrameLayout(mContext, attrs) {
    private lateinit var view: View

    init {
        init(mContext, attrs)
    }

    /**
     * 初始化View
     */
    private fun init(mContext: Context, attrs: AttributeSet?) {
        // Attaches the layout to this view; the returned view is this FrameLayout itself, and it
        // is sized MATCH_PARENT wide and WRAP_CONTENT tall.
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_fangdai_result, this)
        view.layoutParams = ViewGroup.LayoutParams(-1, -2)
    }

    /**
     * The return type is TextView, so callers need not know that the child is a TypeFaceTextView.
     */
    fun getContentText(): TextView = view.findViewById<TypeFaceTextView>(R.id.content_text)

    /***
     * 获取标题
     */
    fun getTitleText(): TextView = view.findViewById<TypeFaceTextView>(R.id.title_text)

    fun getTitleContentLayout(): LinearLayout = view.findViewById<LinearLayout>(R.id.title_content_layout)
}
