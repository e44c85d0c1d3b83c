/*
 * Measures Glide's photo disk cache by recursively adding up file lengths, and clears Glide's
 * caches; one lazily built instance serves all callers.
 */
package cn.beldarix.baseframe.util

import android.content.Context
import android.os.Looper
import com.bumptech.glide.Glide
import java.io.File

/**
 * Size and clearing of Glide's disk and memory caches.
 */
class GlideCacheUtil private constructor() {
    /** The disk cache size, formatted like "1.5MB". */
    fun getCacheSize(context: Context): String {
        val dir = Glide.getPhotoCacheDir(context) ?: return formatFileSize(0)
        return formatFileSize(folderSize(dir))
    }

    fun clearImageAllCache(context: Context) {
        // Glide wants memory cleared on the main thread and disk cleared off it; called off the
        // main thread, memory is left alone.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory()
            Thread { Glide.get(context).clearDiskCache() }.start()
        } else {
            Glide.get(context).clearDiskCache()
        }
    }

    /**
     * A directory whose listing fails counts as 0 bytes.
     */
    private fun folderSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { folderSize(it) } ?: 0L else file.length()

    companion object {
        private val single by lazy { GlideCacheUtil() }

        @JvmStatic
        fun getInstance(): GlideCacheUtil = single
    }
}
