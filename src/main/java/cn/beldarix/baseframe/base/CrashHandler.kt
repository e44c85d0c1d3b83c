/*
 * Crash hook used as a single instance: init must run to install it, and it keeps whatever handler
 * was installed before so each crash still reaches that handler after being logged.
 */
package cn.beldarix.baseframe.base

import android.content.Context
import android.util.Log

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 未捕获异常处理: 记录日志(isSaveFile 时写入 cache/crash 目录), 再交给系统默认处理
 */
class CrashHandler private constructor(private val isSaveFile: Boolean) : Thread.UncaughtExceptionHandler {
    private var mContext: Context? = null
    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null

    companion object {
        private var instance: CrashHandler? = null

        /**
         * The first call fixes isSaveFile: getInstance(true) followed by getInstance(false)
         * returns the same instance, which still saves files.
         */
        @Synchronized
        fun getInstance(isSaveFile: Boolean): CrashHandler {
            if (instance == null) {
                instance = CrashHandler(isSaveFile)
            }
            return instance!!
        }
    }

    fun init(context: Context) {
        mContext = context.applicationContext
        // The old handler is read before the replacement; in the other order this would read back
        // itself and call itself forever.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        val trace = Log.getStackTraceString(ex)
        Log.e("CrashHandler", trace)
        if (isSaveFile) {
            try {
                // If init never ran, mContext!! throws here, the catch prints it, no file is
                // written, and the crash is still passed on below.
                val dir = File(mContext!!.cacheDir, "crash")
                dir.mkdirs()
                val time = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA).format(Date())
                File(dir, "crash_$time.txt").writeText(trace)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Passed on last so logging and the file finish first; with no previous handler nothing
        // further happens.
        mDefaultHandler?.uncaughtException(thread, ex)
    }
}
