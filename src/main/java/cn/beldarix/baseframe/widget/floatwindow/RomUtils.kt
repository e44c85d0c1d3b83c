package cn.beldarix.baseframe.widget.floatwindow

import android.os.Build

/**
 * Tells which phone maker's system the app runs on.
 */
object RomUtils {
    @JvmStatic
    fun isVivoRom(): Boolean = Build.MANUFACTURER.contains("vivo", true)
}
