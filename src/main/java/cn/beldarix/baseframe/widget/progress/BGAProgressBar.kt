/*
 * Replaces the stock drawing. onMeasure takes the height of one text line plus the vertical
 * padding. onDraw lays the track, the reached segment and the percentage text along the vertical
 * middle, and the text's width is taken off the end of the bar.
 */
package cn.beldarix.baseframe.widget.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ProgressBar
import cn.beldarix.baseframe.R

/**
 * Horizontal progress bar: a grey track, the reached part in the main colour and the percentage
 * after it.
 */
class BGAProgressBar(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY; strokeWidth = 3 * density }
    private val reachedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = resources.getColor(R.color.main_color); strokeWidth = 3 * density }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = resources.getColor(R.color.main_color); textSize = 12 * density }

    init {
        isIndeterminate = false
        max = 100
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (textPaint.descent() - textPaint.ascent() + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        // Integer percent, for example 37 of 100 gives "37%". max is raised to at least 1 so the
        // division never has zero as divisor.
        val text = "${progress * 100 / Math.max(max, 1)}%"
        val textWidth = textPaint.measureText(text)
        val gap = 4 * density
        val y = height / 2f
        val barWidth = width - paddingLeft - paddingRight - textWidth - gap
        // For example, a 300 px bar at 50% ends 150 px after the left padding.
        val reachedEnd = paddingLeft + barWidth * progress / Math.max(max, 1)
        canvas.drawLine(paddingLeft.toFloat(), y, paddingLeft + barWidth, y, trackPaint)
        canvas.drawLine(paddingLeft.toFloat(), y, reachedEnd, y, reachedPaint)
        // Subtracting half of ascent plus descent centres the text vertically on y.
        canvas.drawText(text, width - paddingRight - textWidth, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
    }
}
