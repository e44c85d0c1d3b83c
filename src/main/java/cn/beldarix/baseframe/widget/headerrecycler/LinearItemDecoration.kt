/*
 * Reserves span pixels below each row in getItemOffsets and paints a rectangle of that height into
 * the gap in onDraw. Both methods decide through hasLine, so a row never gets space without a
 * line, or a line without space. Builder turns dimension resources or dp values into pixels and
 * passes them to the private constructor.
 */
package cn.beldarix.baseframe.widget.headerrecycler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Divider line under each row of a vertical list, inset by the left and right paddings. With
 * showLastLine false the last row gets none.
 */
class LinearItemDecoration private constructor(private val span: Int, private val leftPadding: Int, private val rightPadding: Int,
                                               private val showLastLine: Boolean, color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    /**
     * True for every row when showLastLine is set. Otherwise it is true only for positions before
     * the last one: with 5 items, positions 0–3 get a line and 4 does not. With no adapter the
     * count is taken as 0, so only showLastLine gives lines.
     */
    private fun hasLine(view: View, parent: RecyclerView): Boolean =
            showLastLine || parent.getChildAdapterPosition(view) < (parent.adapter?.itemCount ?: 0) - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasLine(view, parent)) span else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (hasLine(child, parent)) {
                // Adding translationY keeps the line under a row that is being animated, not at
                // the row's layout position.
                val top = child.bottom + child.translationY
                c.drawRect((parent.paddingLeft + leftPadding).toFloat(), top, (parent.width - parent.paddingRight - rightPadding).toFloat(), top + span, paint)
            }
        }
    }

    class Builder(context: Context?) {
        /**
         * A null context throws here, when the Builder is created.
         */
        private val resources = context!!.resources
        private var span = 1
        private var leftPadding = 0
        private var rightPadding = 0
        private var showLastLine = true
        private var color = 0xFFE1E1E1.toInt()

        fun setSpan(dimenRes: Int) = apply { span = resources.getDimensionPixelSize(dimenRes) }

        fun setLeftPadding(dimenRes: Int) = apply { leftPadding = resources.getDimensionPixelSize(dimenRes) }

        /** The padding in dp. */
        fun setLeftPadding(dp: Float) = apply { leftPadding = (dp * resources.displayMetrics.density).toInt() }

        fun setRightPadding(dimenRes: Int) = apply { rightPadding = resources.getDimensionPixelSize(dimenRes) }

        fun setRightPadding(dp: Float) = apply { rightPadding = (dp * resources.displayMetrics.density).toInt() }

        fun setShowLastLine(showLastLine: Boolean) = apply { this.showLastLine = showLastLine }

        fun setColorResource(colorRes: Int) = apply { color = resources.getColor(colorRes) }

        fun build() = LinearItemDecoration(span, leftPadding, rightPadding, showLastLine, color)
    }
}
