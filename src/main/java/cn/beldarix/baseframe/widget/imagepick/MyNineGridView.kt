/*
 * The app registers one ImageLoader through the companion, and every instance uses it. Whenever an
 * adapter is set, the view runs through the cells the parent created and asks that loader to show
 * each cell's thumbnail.
 */
package cn.beldarix.baseframe.widget.imagepick

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import com.lzy.ninegrid.NineGridView
import com.lzy.ninegrid.NineGridViewAdapter

/**
 * NineGridView whose cells are loaded through its own image loader, which can also be given the
 * cell size.
 */
class MyNineGridView(context: Context, attrs: AttributeSet? = null) : NineGridView(context, attrs) {

    interface ImageLoader {
        fun onDisplayImage(context: Context, imageView: ImageView, url: String)

        fun onDisplayImage(context: Context?, imageView: ImageView?, url: String?, widthImg: Int, heightImg: Int)

        fun getCacheImage(url: String): Bitmap?
    }

    override fun setAdapter(adapter: NineGridViewAdapter) {
        super.setAdapter(adapter)
        // With no loader registered, nothing is loaded here.
        val loader = imageLoader ?: return
        for (i in 0 until childCount) {
            // Cell i is paired with imageInfo[i]; a null thumbnail URL is passed as an empty
            // string.
            loader.onDisplayImage(context, getChildAt(i) as ImageView, adapter.imageInfo[i].thumbnailUrl ?: "")
        }
    }

    companion object {
        private var imageLoader: ImageLoader? = null

        @JvmStatic
        fun setImageLoader(imageLoader: ImageLoader) {
            this.imageLoader = imageLoader
        }
    }
}
