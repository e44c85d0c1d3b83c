package cn.beldarix.baseframe.widget.floatwindow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * Overlay (floating window) permission: checking it and opening the system page that grants it.
 */
object FloatWindowParamManager {
    /** The request code the settings page is opened with from an Activity. */
    const val REQUEST_CODE_PERMISSION = 10101

    @JvmStatic
    fun checkPermission(context: Context): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

    /**
     * Opens the overlay settings of this app; false when no page can handle it.
     */
    @JvmStatic
    fun tryJumpToPermissionPage(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
        if (intent.resolveActivity(context.packageManager) == null) return false
        if (context is Activity) {
            context.startActivityForResult(intent, REQUEST_CODE_PERMISSION)
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        return true
    }
}
