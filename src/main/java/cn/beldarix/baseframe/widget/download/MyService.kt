package cn.beldarix.baseframe.widget.download

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.liulishuo.filedownloader.FileDownloader

/**
 * Keeps the download service bound while an app update downloads; UpdateAppUtils2 stops it when
 * the download ends.
 */
class MyService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        FileDownloader.getImpl().bindService()
    }

    override fun onDestroy() {
        FileDownloader.getImpl().unBindServiceIfIdle()
        super.onDestroy()
    }
}
