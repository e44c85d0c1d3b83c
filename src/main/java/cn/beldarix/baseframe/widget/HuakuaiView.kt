package cn.beldarix.baseframe.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import cn.beldarix.baseframe.R
import java.util.Random

/**
 * Slider check: a square piece has to be moved sideways onto the shaded hole. testPuzzle reports
 * a hit within an eighth of the piece size as success, anything else as failure.
 */
class HuakuaiView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface onPuzzleListener {
        fun onSuccess()
        fun onFail()
    }

    private val random = Random()
    private val backPaint = Paint().apply { color = Color.parseColor("#B0BEC5") }
    private val shadePaint = Paint().apply { color = Color.parseColor("#99000000") }
    private val piecePaint = Paint().apply { color = context.resources.getColor(R.color.main_color) }
    private var listener: onPuzzleListener? = null
    private var isDrawShade = true
    private var shadeHiddenOnSuccess = false
    private var blockSize = 0
    private var targetX = 0f
    private var targetY = 0f
    private var moveX = 0f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        blockSize = Math.min(w, h) / 3
        reSet()
    }

    fun setPuzzleListener(listener: onPuzzleListener) {
        this.listener = listener
    }

    fun setIsDrawShade(isDrawShade: Boolean) {
        this.isDrawShade = isDrawShade
        invalidate()
    }

    /**
     * Puts the piece back at the left and the hole at a new random place right of it.
     */
    fun reSet() {
        val room = width - blockSize * 2
        targetX = blockSize + if (room > 0) random.nextInt(room).toFloat() else 0f
        targetY = if (height > blockSize) random.nextInt(height - blockSize).toFloat() else 0f
        moveX = 0f
        if (shadeHiddenOnSuccess) {
            isDrawShade = true
            shadeHiddenOnSuccess = false
        }
        invalidate()
    }

    /**
     * The distance the piece moves per step when its whole path is split into max steps.
     */
    fun getAverageDistance(max: Int): Float = (width - blockSize).toFloat() / max

    fun setUnitMoveDistance(distance: Float) {
        moveX = Math.max(0f, Math.min(distance, (width - blockSize).toFloat()))
        invalidate()
    }

    fun testPuzzle() {
        if (Math.abs(moveX - targetX) <= blockSize / 8f) {
            shadeHiddenOnSuccess = shadeHiddenOnSuccess || isDrawShade
            isDrawShade = false
            invalidate()
            listener?.onSuccess()
        } else {
            listener?.onFail()
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backPaint)
        if (isDrawShade) {
            canvas.drawRect(targetX, targetY, targetX + blockSize, targetY + blockSize, shadePaint)
        }
        canvas.drawRect(moveX, targetY, moveX + blockSize, targetY + blockSize, piecePaint)
    }
}
