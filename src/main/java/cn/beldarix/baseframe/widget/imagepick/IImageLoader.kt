/*
 * Connects the image picker's ImageLoader to the app's setImageURLGif extension: thumbnails and
 * previews load the path the same way, ignoring activity, width and height, and clearing the
 * memory cache does nothing.
 */
package cn.beldarix.baseframe.widget.imagepick

import android.app.Activity
import android.widget.ImageView

import cn.beldarix.baseframe.util.setImageURLGif

import com.lzy.imagepicker.loader.ImageLoader

/**
 * des:图片加载器
 */
class IImageLoader : ImageLoader {
    override fun displayImage(activity: Activity?, path: String?, imageView: ImageView, width: Int, height: Int) {
        imageView.setImageURLGif(path)
    }

    override fun displayImagePreview(activity: Activity?, path: String?, imageView: ImageView, width: Int, height: Int) {
        imageView.setImageURLGif(path)
    }

    override fun clearMemoryCache() {
    }
}
