/*
 * Shows one of three states at the top of the chat screen by toggling two child layouts: a no-data
 * panel with an image and text, a loading panel, or neither, so the content shows. Each method
 * leaves at most one panel visible.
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

import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

/**
 * 聊天界面的上部分
 */

class LayoutChatTop constructor(mContext: Context, attributeSet: AttributeSet?=null):FrameLayout(mContext,attributeSet) {

    private lateinit var view: View

    init {
        init(mContext)
    }

    private fun init(mContext: Context) {
        // Inflating with this as root attaches the layout and returns this FrameLayout, so view is
        // the widget itself. The params below are its own: match width, wrap height.
        view =
            LayoutInflater.from(mContext).inflate(R.layout.layout_chat_top, this)
        view.layoutParams = ViewGroup.LayoutParams(-1, -2)
    }

    /**
     * 没有数据的页面
     */
    fun setNoDataView(text: String= "还没有消息呢", imgResources:Int= R.drawable.ic_no_data) {
        // Shows the empty panel and hides the loading one. The image is set as a background, and
        // the defaults give the no-message text and ic_no_data.
        view.findViewById<LinearLayout>(R.id.no_data_layout).visibility = View.VISIBLE
        view.findViewById<LinearLayout>(R.id.loading_layout).visibility = View.GONE
        view.findViewById<ImageView>(R.id.no_data_img)
            .setBackgroundResource(imgResources)
        val no_text_txt = view.findViewById<TypeFaceTextView>(R.id.no_data_text)
        no_text_txt.text = text
    }

    /**
     * 展示loading
     */
    fun showLoading() {
        view.findViewById<LinearLayout>(R.id.no_data_layout).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.loading_layout).visibility = View.VISIBLE
    }

    /**
     * 展示获取成功页面
     */
    fun showContentView() {
        // Both panels are hidden only if either is visible. If both are already gone, nothing
        // changes.
        if (view?.findViewById<LinearLayout>(R.id.no_data_layout)!!.visibility == View.VISIBLE ||
            view?.findViewById<LinearLayout>(R.id.loading_layout)!!.visibility == View.VISIBLE) {
            view.findViewById<LinearLayout>(R.id.no_data_layout).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.loading_layout).visibility = View.GONE
        }
    }
}
