/*
 * Handles taps on a video message. If a local file exists, the player opens at once; otherwise the
 * attachment is downloaded and DownloadCallback completes the flow. The MessageBean's isClickRetry
 * flag is shared with the download runnables and blocks further taps while a download is pending.
 */
package homeapp.hzy.app.module.chat

import android.support.v7.widget.RecyclerView
import android.view.View
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.util.FastClickUtil
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import homeapp.hzy.app.widget.record.FileUtils

/**
 * 视频消息点击：本地文件存在则直接播放，否则下载附件
 */
class VideoMessageClickListener(
        val callback: ChatRecyclerCallback,


        val info: MessageBean,

        val position: Int,

        private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {


    override fun onClick(v: View) {




        if (info.isClickRetry || FastClickUtil.isFastClick()) return
        // A null, empty or missing path starts a download. The callback is registered and the row
        // is shown as in progress before downloadAttachment is called.
        if (info.vodPath.isNullOrEmpty() || !FileUtils.isFileExists(info.vodPath)) {

            info.isClickRetry = true

            info.emMessage.setMessageStatusCallback(DownloadCallback(this))
            info.emMessage.setStatus(EMMessage.Status.INPROGRESS)
            callback.mAdapter.notifyItemChanged(position)



            val chatManager = EMClient.getInstance().chatManager()
            chatManager.downloadAttachment(info.emMessage)
        } else {
            info.isClickRetry = false

            val dataInfo = DataInfoBean()
            dataInfo.photo = info.vodThumbPath

            dataInfo.url = info.vodPath
            VideoPlayFragmentActivity.newInstance(callback.mContext, dataInfo, 0, true)
        }

    }
}
