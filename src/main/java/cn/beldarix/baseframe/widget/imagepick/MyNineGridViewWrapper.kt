package cn.beldarix.baseframe.widget.imagepick

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Image cell of MyNineGridView. The loader reports through setGifOrCt whether the image is a GIF
 * (1) or not (0); a GIF gets a "GIF" tag in its lower right corner.
 */
class MyNineGridViewWrapper(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    private var isGif = false
    private val density = resources.displayMetrics.density
    private val tagPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#99000000") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 10 * density }

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun setGifOrCt(type: Int) {
        isGif = type == 1
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isGif) {
            val pad = 3 * density
            val textWidth = textPaint.measureText("GIF")
            val left = width - textWidth - pad * 2
            val top = height - textPaint.textSize - pad * 2
            canvas.drawRect(left, top, width.toFloat(), height.toFloat(), tagPaint)
            canvas.drawText("GIF", left + pad, height - pad - textPaint.descent(), textPaint)
        }
    }
}
