/*
 * Receives upload progress, success and failure for RenzhengQiyeActivity2. Progress is only
 * logged, together with the reporting thread's name. Success and failure are passed to runnables
 * that are given this callback, and the success runnable also gets the file name.
 */
package homeapp.hzy.app.module.activity

import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.OSSUploadProgressCallback

class UploadJustCallback(val activity: RenzhengQiyeActivity2, val type: Int) : OSSUploadProgressCallback {

    override fun onUploading(current: Int, currentSize: String, totalSize: String) {
        LogUtil.show("=======current=======$current===========currentSize======$currentSize" +
                "==========totalSize=======" + totalSize + "========" + Thread.currentThread().name)
    }

    override fun onSuccess(fileName: String, filePath: String) {
        LogUtil.show("====fileName=====$fileName=======filePath=======$filePath======" + "==" + Thread.currentThread().name)
        // runOnUiThread runs the runnable at once on the main thread and posts it from any other
        // thread, so its work always happens on the main thread.
        activity.runOnUiThread(UploadUrlJustSuccessRunnable(this, fileName))
    }

    override fun onFail() {
        LogUtil.show("========" + Thread.currentThread().name)
        activity.runOnUiThread(UploadUrlJustFailRunnable(this))
    }
}
