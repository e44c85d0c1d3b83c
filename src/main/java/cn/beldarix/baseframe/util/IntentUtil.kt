package cn.beldarix.baseframe.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object IntentUtil {
    /**
     * Opens the page the uri names (an app page or a web address). With isFinish the calling
     * activity is closed afterwards.
     */
    @JvmStatic
    fun toUriPage(context: Context, uri: String, isFinish: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            return
        }
        if (isFinish && context is Activity) context.finish()
    }
}
