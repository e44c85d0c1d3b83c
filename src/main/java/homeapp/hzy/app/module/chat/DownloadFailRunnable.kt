/*
 * Runs on the UI thread after a failed download: it clears isClickRetry so the video can be tapped
 * again, marks the message failed and redraws its row.
 */
package homeapp.hzy.app.module.chat

import com.hyphenate.chat.EMMessage

/**
 * 视频下载失败：标记失败并刷新条目
 */
class DownloadFailRunnable(private val callBack: DownloadCallback) : Runnable {
    override fun run() {
        val info = callBack.clickListener.info
        info.isClickRetry = false
        info.emMessage.setStatus(EMMessage.Status.FAIL)
        callBack.clickListener.callback.mAdapter.notifyItemChanged(callBack.clickListener.position)
    }

}
