/*
 * Logs upload progress and success under the "upload" tag for the chat screen and, on failure,
 * shows a toast through the held ChatActivity.
 */
package homeapp.hzy.app.module.chat

import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.OSSUploadProgressCallback
import cn.beldarix.baseframe.util.showToast

/**
 * 聊天里上传图片到OSS的进度回调；失败在界面线程提示
 */
class UploadUrlProgressCallback(private val activity: ChatActivity) : OSSUploadProgressCallback {
    override fun onUploading(current: Int, currentSize: String, totalSize: String) {
        LogUtil.show("=======current=======$current=====currentSize=====$currentSize=====totalSize=====$totalSize", "upload")
    }

    override fun onSuccess(fileName: String, filePath: String) {
        LogUtil.show("====fileName=====$fileName=======filePath=======$filePath", "upload")
    }

    override fun onFail() {
        // The toast is posted to the UI thread, so it works whichever thread calls onFail.
        activity.runOnUiThread { activity.showToast("上传失败") }
    }
}
