package cn.beldarix.baseframe.util

import android.content.Context
import java.io.File

object StorageUtils2 {
    /**
     * The cache folder shared by the media proxy and the image size probes.
     */
    @JvmStatic
    fun getIndividualCacheDirectory(context: Context): File {
        val dir = File(context.externalCacheDir ?: context.cacheDir, "video-cache")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }
}
