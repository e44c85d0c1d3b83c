/*
 * Chains the two uploads by type. After 114 it uploads headIconBack as 115, and only then is
 * headIconBack replaced by the returned name before requestUpdateInfo runs; other types do
 * nothing.
 */
package homeapp.hzy.app.module.activity

/**
 * 上传成功（UI 线程）：保存图片地址，正面(114)之后上传反面，反面(115)之后提交
 */
class UploadUrlJustSuccessRunnable(private val callback: UploadJustCallback, private val fileName: String) : Runnable {

    override fun run() {
        val activity = callback.activity
        when (callback.type) {
            114 -> {
                activity.headIconJust = fileName
                activity.uploadUrlJust(activity.headIconBack, 115)
            }
            115 -> {
                activity.headIconBack = fileName
                activity.requestUpdateInfo()
            }
        }
    }
}
