/*
 * Opens a single-photo viewer for an image message on tap, using the row's photo_chat ImageView
 * and the message's imagePath.
 */
package homeapp.hzy.app.module.chat

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.clickSinglePhoto
import homeapp.hzy.app.R

/**
 * 点击 聊天 单张 图片 查看监听
 */
internal class PhotoClickListener(private val itemView: View, private val adapter: ChatActivityRecyclerAdapter, private val info: MessageBean, private val position: Int, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(it: View) {
        // This check uses the global FastClickUtil. The other chat listeners use the chat
        // activity's isFastClick.
        if (!FastClickUtil.isFastClick()) {
            clickSinglePhoto(adapter.mContext, itemView.findViewById<ImageView>(R.id.photo_chat), info.imagePath)
        }
    }
}
