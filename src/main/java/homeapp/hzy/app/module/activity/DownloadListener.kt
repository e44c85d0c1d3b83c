/*
 * Turns FileDownloader callbacks into text and enabled state on a single TextView. On completion
 * it posts a DownloadEvent carrying the local path and shows a toast naming the file.
 */
package homeapp.hzy.app.module.activity

import android.annotation.SuppressLint
import android.widget.TextView
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.util.showToast
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import org.greenrobot.eventbus.EventBus

/**
 * 认证公函下载进度：完成后通过 DownloadEvent 把本地路径交给 RenzhengQiyeActivity2
 */
class DownloadListener(private val textView: TextView, private val localPath: String,
                       private val mContext: BaseActivity, private val apkName: String) : FileDownloadListener() {

    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        textView.text = "等待下载"
    }

    @SuppressLint("SetTextI18n")
    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        // Skips unknown totals of 0 or less, which also avoids division by zero. Long arithmetic
        // keeps large files from overflowing: 30,000,000 bytes times 100 exceeds the Int range.
        if (totalBytes > 0) {
            textView.text = "下载中${soFarBytes * 100L / totalBytes}%"
        }
    }

    override fun completed(task: BaseDownloadTask?) {
        // The path is posted before the button text changes to open.
        val event = RenzhengQiyeActivity2.DownloadEvent()
        event.path = localPath
        EventBus.getDefault().post(event)
        textView.text = "打开"
        textView.isEnabled = true
        mContext.showToast("已下载到Download/$apkName")
    }

    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        textView.text = "重新下载"
        textView.isEnabled = true
    }

    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        textView.text = "重新下载"
        textView.isEnabled = true
        mContext.showToast("下载失败")
    }

    /**
     * Warnings leave the view unchanged.
     */
    override fun warn(task: BaseDownloadTask?) {
    }
}
