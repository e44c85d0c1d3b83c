package cn.beldarix.baseframe.util

import android.app.Activity
import android.content.Context
import android.os.Build

object NotchScreenUtil {
    /** True when the activity's window reports a display cutout (API 28 and later). */
    @JvmStatic
    fun checkNotchScreen(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || context !is Activity) return false
        return context.window.decorView.rootWindowInsets?.displayCutout != null
    }
}
