/*
 * Logs at info level only while DEBUG is on; a null message prints as "null".
 */
package cn.beldarix.baseframe.util

import android.util.Log

object LogUtil {
    @JvmField
    var DEBUG = true

    @JvmOverloads
    fun show(msg: String?, tag: String = "LogUtil") {
        if (DEBUG) Log.i(tag, msg ?: "null")
    }
}
