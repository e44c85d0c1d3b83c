/*
 * A Glide bitmap transformation that paints the incoming bitmap through a clamped BitmapShader
 * onto a same-sized transparent bitmap taken from the pool. Only a rounded rectangle is filled.
 * Glide compares and caches results by equals, hashCode and the disk cache key, so all three take
 * radius and margin into account.
 */
package cn.beldarix.baseframe.util.glide

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds all four corners with radius px, inset by margin px, on the bitmap as it comes from the
 * transformation before it (so it can follow CenterCrop).
 */
class RoundedCornersTransformation2(private val radius: Int, private val margin: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // outWidth and outHeight are ignored; the result keeps the input's size.
        val width = toTransform.width
        val height = toTransform.height
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // With margin 10 on a 200x100 bitmap the rectangle runs from 10,10 to 190,90; everything
        // outside it stays transparent.
        val rect = RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat())
        Canvas(bitmap).drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Changing radius or margin changes this key, so differently rounded results are cached
        // apart.
        messageDigest.update("$ID$radius$margin".toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is RoundedCornersTransformation2 && other.radius == radius && other.margin == margin

    override fun hashCode() = ID.hashCode() + radius * 10000 + margin * 100

    companion object {
        private const val ID = "cn.beldarix.baseframe.util.glide.RoundedCornersTransformation2"
    }
}
