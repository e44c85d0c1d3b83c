/*
 * Inflates a title-and-content layout into the frame once and gives callers its title text,
 * content text, container and tip image, so they can fill or hide them. Each accessor runs
 * findViewById on every call instead of caching the view, and the properties simply forward to the
 * matching get functions.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import homeapp.hzy.app.R

class LayoutTitleWithContent : FrameLayout {
    private lateinit var view: View

    constructor(mContext: Context, attributeSet: AttributeSet? = null) : super(mContext, attributeSet) {
        init(mContext,attributeSet)
    }

    private fun init(mContext: Context,attSet: AttributeSet?) {
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_title_with_content, this)
        view.layoutParams = ViewGroup.LayoutParams(-1, -2)
    }
    // property forms the callers use (x.titleText, x.contentText...)
    val titleText: TextView @JvmName("titleTextRef") get() = getTitleText()
    val contentText: TextView @JvmName("contentTextRef") get() = getContentText()
    val titleContentLayout: LinearLayout @JvmName("titleContentLayoutRef") get() = getTitleContentLayout()
    val yaoshiTipImg: ImageView @JvmName("yaoshiTipImgRef") get() = getYaoshiTipImg()
    fun getTitleText():TextView{
        return view.findViewById(R.id.title_text)
    }
    fun getContentText():TextView{
        return view.findViewById(R.id.content_text)
    }
    fun getTitleContentLayout():LinearLayout{
        return view.findViewById(R.id.title_content_layout)
    }
    fun getYaoshiTipImg():ImageView{
        return view.findViewById(R.id.yaoshi_tip_img)
    }
}
