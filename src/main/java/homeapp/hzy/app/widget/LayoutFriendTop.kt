/*
 * Header for a friend list that switches between a no-data placeholder and a loading indicator.
 * Each of setNoDataView and showLoading shows one of them and hides the other. showContentView
 * hides both so the list content itself is seen. loadingIsVisible lets callers check whether a
 * load is still showing before they switch.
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

class LayoutFriendTop @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null) :
    FrameLayout(mContext, attrs) {
    private lateinit var view: View

    init {
        init(mContext)
    }

    /***
     * 初始化View
     */
    private fun init(mContext: Context) {
        // Inflated with this as root, so view is this FrameLayout itself and is sized MATCH_PARENT
        // wide and WRAP_CONTENT tall.
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_friend_top, this)
        view.layoutParams = ViewGroup.LayoutParams(-1, -2)
    }

    /***
     * 设置空数据
     * @param text 空数据显示文本
     */
    fun setNoDataView(text:String="还没有好友呢",imgResources:Int=R.drawable.ic_no_data) {
        // Hides the loading layout so only the placeholder shows. The image is set as a
        // background, and the defaults are "还没有好友呢" with ic_no_data.
        view.findViewById<LinearLayout>(R.id.no_data_layout).visibility=View.VISIBLE
        view.findViewById<LinearLayout>(R.id.loading_layout).visibility=View.GONE
        view.findViewById<ImageView>(R.id.no_data_img).setBackgroundResource(imgResources)
        view.findViewById<TypeFaceTextView>(R.id.no_data_text).text=text
    }
    fun showLoading(){
        view.findViewById<LinearLayout>(R.id.no_data_layout).visibility=View.GONE
        view.findViewById<LinearLayout>(R.id.loading_layout).visibility=View.VISIBLE
    }
    /**
     * Only VISIBLE counts, so a layout that is INVISIBLE or GONE returns false.
     */
    fun loadingIsVisible():Boolean{
        return view.findViewById<LinearLayout>(R.id.loading_layout).visibility==View.VISIBLE
    }
    fun showContentView(){
        // Returns early when neither layout is VISIBLE, so a repeated call changes nothing.
        if(view.findViewById<LinearLayout>(R.id.no_data_layout).visibility!=View.VISIBLE&&view.findViewById<LinearLayout>(R.id.loading_layout).visibility!=View.VISIBLE){
            return
        }
        view.findViewById<LinearLayout>(R.id.no_data_layout).visibility=View.GONE
        view.findViewById<LinearLayout>(R.id.loading_layout).visibility=View.GONE
    }
}
