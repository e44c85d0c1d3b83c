package cn.beldarix.baseframe.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads the pictures of an html text with Glide. Each picture is drawn at the text view's width
 * (never larger than its own width) and the text is laid out again once it has arrived.
 */
open class MyImageGetter(private val context: Context, private val textView: TextView) : Html.ImageGetter {

    private class UrlDrawable : BitmapDrawable() {
        var drawable: Drawable? = null
        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }
    }

    override fun getDrawable(source: String?): Drawable {
        val urlDrawable = UrlDrawable()
        Glide.with(context).asBitmap().load(source).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val maxWidth = textView.width - textView.paddingLeft - textView.paddingRight
                val width = if (maxWidth in 1 until resource.width) maxWidth else resource.width
                val height = resource.height * width / resource.width
                val drawable = BitmapDrawable(context.resources, resource)
                drawable.setBounds(0, 0, width, height)
                urlDrawable.drawable = drawable
                urlDrawable.setBounds(0, 0, width, height)
                textView.text = textView.text
            }
        })
        return urlDrawable
    }
}
