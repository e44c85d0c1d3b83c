package cn.beldarix.baseframe.util.uiutil

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import cn.beldarix.baseframe.util.LogUtil

/**
 * Logs the main thread's stack whenever one message keeps it busy longer than BLOCK_TIME ms,
 * using the main looper's message logging.
 */
object BlockDetectByPrinter {
    private const val BLOCK_TIME = 1000L
    private const val START = ">>>>> Dispatching"
    private const val END = "<<<<< Finished"

    private val handler by lazy { Handler(HandlerThread("block-detect").apply { start() }.looper) }

    private val logStack = Runnable {
        val text = Looper.getMainLooper().thread.stackTrace.joinToString("\n") { it.toString() }
        LogUtil.show(text, "block")
    }

    @JvmStatic
    fun start() {
        Looper.getMainLooper().setMessageLogging { x ->
            if (x.startsWith(START)) handler.postDelayed(logStack, BLOCK_TIME)
            if (x.startsWith(END)) handler.removeCallbacks(logStack)
        }
    }
}
