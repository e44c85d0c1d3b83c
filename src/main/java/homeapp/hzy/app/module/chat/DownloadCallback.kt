/*
 * Handles the result of a video attachment download started by VideoMessageClickListener. On
 * success it saves the downloaded file path on the shared MessageBean. On success or error it then
 * passes the row update to the activity's UI thread through DownloadSuccessRunnable or
 * DownloadFailRunnable. Progress is only logged.
 */
package homeapp.hzy.app.module.chat

import cn.beldarix.baseframe.util.LogUtil
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMVideoMessageBody
import java.io.File

/**
 * 下载视频回调
 */
class DownloadCallback(val clickListener: VideoMessageClickListener) : EMCallBack {

    override fun onSuccess() {



        val message = clickListener.info.emMessage
        val body = message.body
        if (body is EMVideoMessageBody) {

            LogUtil.show("=视频===onSuccess==${body.localUrl}===setMessageStatusCallback===", "环信")
            // Saves the local path so later taps find the file and play it directly instead of
            // downloading it again.
            clickListener.info.vodPath = body.localUrl
            LogUtil.show("==视频==onSuccess==${clickListener.info.vodPath}==${File(clickListener.info.vodPath).exists()}====setMessageStatusCallback===", "环信")
        }

        clickListener.callback.activity.runOnUiThread(DownloadSuccessRunnable(this))
    }

    override fun onProgress(progress: Int, status: String?) {
        LogUtil.show("====onProgress=====setMessageStatusCallback==$progress=", "环信")
    }

    override fun onError(code: Int, error: String?) {
        LogUtil.show("====onError======setMessageStatusCallback====$error=", "环信")
        clickListener.callback.activity.runOnUiThread(DownloadFailRunnable(this))
    }

}
