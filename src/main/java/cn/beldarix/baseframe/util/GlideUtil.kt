/*
 * Loads a URL into an ImageView with Glide's default options, through one lazily created shared
 * instance; a null url is handed to Glide unchanged.
 */
package cn.beldarix.baseframe.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

class GlideUtil private constructor() {
    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    companion object {
        private val single by lazy { GlideUtil() }

        @JvmStatic
        fun getInstance(): GlideUtil = single
    }
}
