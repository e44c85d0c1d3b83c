/*
 * onMeasure sizes the RecyclerView from the first row and pads it so the end rows can reach the
 * centre. LinearSnapHelper pulls the nearest row to the centre, and transformChildren rescales and
 * fades rows after every layout and scroll pass. itemSize, set in onMeasure, links the two: no
 * transform runs while it is zero. When scrolling goes idle, the snapped view and its position go
 * to the OnSelectedViewListener.
 */
package cn.beldarix.baseframe.widget.layoutmanage

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Wheel-like list: shows visibleCount rows, snaps a row to the middle and reports it as selected
 * when scrolling stops. Rows away from the middle shrink by scale (across the list, or both ways
 * with isScaleBoth) and, with isAlpha, fade.
 */
class PickerLayoutManager(context: Context, private val recyclerView: RecyclerView, orientation: Int, reverseLayout: Boolean,
                          private val visibleCount: Int, private val scale: Float, private val isAlpha: Boolean,
                          private val isScaleBoth: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {
    private val snapHelper = LinearSnapHelper()
    private var listener: OnSelectedViewListener? = null
    private var itemSize = 0

    interface OnSelectedViewListener {
        fun onSelectedView(view: View, position: Int)
    }

    fun setOnSelectedViewListener(listener: OnSelectedViewListener) {
        this.listener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        snapHelper.attachToRecyclerView(view)
    }

    /**
     * Auto-measure is off, so the onMeasure override below decides the size.
     */
    override fun isAutoMeasureEnabled(): Boolean = false

    /**
     * The list is sized to visibleCount rows, measured from the first row, and padded by half of
     * that so the first and last rows can reach the middle.
     */
    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        if (state.itemCount == 0 || visibleCount <= 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
            return
        }
        // Row 0 is measured as a sample, and its size is used for every row.
        val first = recycler.getViewForPosition(0)
        measureChildWithMargins(first, 0, 0)
        val w = getDecoratedMeasuredWidth(first)
        val h = getDecoratedMeasuredHeight(first)
        // The sample view goes back to the recycler, since it was only borrowed for measuring.
        recycler.recycleView(first)
        val vertical = orientation == VERTICAL
        itemSize = if (vertical) h else w
        // Integer division: visibleCount 5 with 40 px rows gives 2 * 40 = 80 px at each end, so
        // the first row can sit in the middle of a 200 px list.
        val pad = visibleCount / 2 * itemSize
        recyclerView.clipToPadding = false
        // Padding is reset only when it has changed, because setPadding asks for another layout.
        if (vertical && recyclerView.paddingTop != pad) recyclerView.setPadding(0, pad, 0, pad)
        if (!vertical && recyclerView.paddingLeft != pad) recyclerView.setPadding(pad, 0, pad, 0)
        if (vertical) {
            // The cross size follows the spec unless the spec is UNSPECIFIED; then it falls back
            // to the sample row's size.
            setMeasuredDimension(View.MeasureSpec.getSize(widthSpec).takeIf { View.MeasureSpec.getMode(widthSpec) != View.MeasureSpec.UNSPECIFIED } ?: w, h * visibleCount)
        } else {
            setMeasuredDimension(w * visibleCount, View.MeasureSpec.getSize(heightSpec).takeIf { View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.UNSPECIFIED } ?: h)
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        transformChildren()
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
            super.scrollVerticallyBy(dy, recycler, state).also { transformChildren() }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
            super.scrollHorizontallyBy(dx, recycler, state).also { transformChildren() }

    private fun transformChildren() {
        if (itemSize == 0) return
        val vertical = orientation == VERTICAL
        val center = if (vertical) height / 2f else width / 2f
        // The distance at which a row gets the full effect: 5 rows of 40 px give 100 px.
        val range = visibleCount / 2f * itemSize
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCenter = if (vertical) (child.top + child.bottom) / 2f else (child.left + child.right) / 2f
            // A row centred 50 px from the middle with range 100 gets fraction 0.5. With scale 0.2
            // its size becomes 0.9, and its alpha 0.65.
            val fraction = Math.min(1f, Math.abs(childCenter - center) / range)
            val s = 1 - scale * fraction
            if (vertical || isScaleBoth) child.scaleY = s
            if (!vertical || isScaleBoth) child.scaleX = s
            if (isAlpha) child.alpha = 1 - 0.7f * fraction
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val view = snapHelper.findSnapView(this) ?: return
            listener?.onSelectedView(view, getPosition(view))
        }
    }
}
