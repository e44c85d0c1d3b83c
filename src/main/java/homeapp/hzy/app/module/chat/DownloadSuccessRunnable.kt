/*
 * Runs on the UI thread after a successful download: it clears isClickRetry, marks the message
 * successful and redraws its row, then opens the player with the thumbnail and the path that
 * DownloadCallback saved.
 */
package homeapp.hzy.app.module.chat

import cn.beldarix.baseframe.basebean.DataInfoBean
import com.hyphenate.chat.EMMessage

/**
 * 视频下载成功：刷新条目并播放
 */
class DownloadSuccessRunnable(private val callBack: DownloadCallback) : Runnable {


    override fun run() {
        val info = callBack.clickListener.info
        info.isClickRetry = false
        info.emMessage.setStatus(EMMessage.Status.SUCCESS)
        callBack.clickListener.callback.mAdapter.notifyItemChanged(callBack.clickListener.position)
        val dataInfo = DataInfoBean()
        dataInfo.photo = info.vodThumbPath

        dataInfo.url = info.vodPath
        VideoPlayFragmentActivity.newInstance(callBack.clickListener.callback.mContext, dataInfo, 0, true)
    }
}
