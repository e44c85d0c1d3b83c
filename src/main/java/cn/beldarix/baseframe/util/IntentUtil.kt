package cn.beldarix.baseframe.util

import android.app.Activity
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
        context.startActivity(intent)
        if (isFinish && context is Activity) context.finish()
    }
}
