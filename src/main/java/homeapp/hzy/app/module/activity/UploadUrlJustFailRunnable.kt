/*
 * Acts on the activity of the UploadJustCallback that queued it, turning loading off before the
 * toast shows.
 */
package homeapp.hzy.app.module.activity

import cn.beldarix.baseframe.util.showToast

/**
 * 上传失败（UI 线程）：结束加载并提示，不再提交
 */
class UploadUrlJustFailRunnable(private val callback: UploadJustCallback) : Runnable {

    override fun run() {
        callback.activity.setLoading(false)
        callback.activity.showToast("上传失败")
    }
}
