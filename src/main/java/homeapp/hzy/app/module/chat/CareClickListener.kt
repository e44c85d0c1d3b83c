/*
 * Click listener that asks the fragment's host context to request a care action for the bound
 * post's author, with the given event type.
 */
package homeapp.hzy.app.module.chat

import android.view.View
import android.widget.ImageButton
import cn.beldarix.baseframe.basebean.DataInfoBean
import homeapp.hzy.app.R

class CareClickListener(
    private val view: View,
    private val eventType: String,
    private val item: VideoPlayMainItem,
    private val info: DataInfoBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The button is looked up in the view passed to the constructor, not in v, which is
        // ignored.
        item.fragment.mContext.requestCare(info.userInfo.userId, view.findViewById<ImageButton>(R.id.guanzhu_img_person), eventType)
    }
}
