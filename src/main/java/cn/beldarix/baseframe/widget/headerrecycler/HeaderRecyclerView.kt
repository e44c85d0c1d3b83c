/*
 * Shows a list of header views, then the items of an adapter, then a list of footer views, by
 * wrapping the adapter given to setAdapter in an inner WrapAdapter. The wrapper maps each position
 * to a header, an item or a footer. It registers an observer on the source adapter that repeats
 * the source's change notices shifted by the header count, and it tells a BaseRecyclerViewAdapter
 * source whether any headers exist. Adding a header or footer refreshes the whole list. A grid
 * layout manager gets a span lookup that stretches header and footer rows across every column.
 */
package cn.beldarix.baseframe.widget.headerrecycler

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * RecyclerView that shows header views above and footer views below its adapter's items. The
 * adapter is wrapped, and its change notices are passed on shifted past the headers.
 */
class HeaderRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private val headers = ArrayList<View>()
    private val footers = ArrayList<View>()
    private var wrapAdapter: WrapAdapter? = null

    /**
     * Unregisters the old wrapper's observer first, so a replaced adapter no longer forwards its
     * notices. The header flag is set before super, so the source sees it from the first bind.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        wrapAdapter?.release()
        wrapAdapter = if (adapter == null) null else WrapAdapter(adapter)
        updateHeaderFlag()
        super.setAdapter(wrapAdapter)
    }

    /**
     * Header and footer rows span the whole width in a grid.
     */
    override fun setLayoutManager(layout: LayoutManager?) {
        if (layout is GridLayoutManager) {
            val lookup = layout.spanSizeLookup
            layout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Before an adapter is set, positions go unchanged to the original lookup.
                    // After that, with 2 headers, position 5 is asked for as item 3.
                    val wrap = wrapAdapter ?: return lookup.getSpanSize(position)
                    return if (wrap.isExtra(position)) layout.spanCount else lookup.getSpanSize(position - headers.size)
                }
            }
        }
        super.setLayoutManager(layout)
    }

    fun addHeaderView(view: View?) {
        if (view != null && !headers.contains(view)) {
            headers.add(view)
            updateHeaderFlag()
            // Every item position moves down by one, so the whole list is refreshed.
            wrapAdapter?.notifyDataSetChanged()
        }
    }

    fun addFooterView(view: View?) {
        if (view != null && !footers.contains(view)) {
            footers.add(view)
            wrapAdapter?.notifyDataSetChanged()
        }
    }

    fun removeFooterView(view: View?) {
        if (footers.remove(view)) {
            wrapAdapter?.notifyDataSetChanged()
        }
    }

    private fun updateHeaderFlag() {
        (wrapAdapter?.source as? BaseRecyclerViewAdapter<*>)?.headerAdded = headers.isNotEmpty()
    }

    private class ExtraHolder(view: View) : ViewHolder(view)

    @Suppress("UNCHECKED_CAST")
    private inner class WrapAdapter(val source: Adapter<*>) : Adapter<ViewHolder>() {
        private val innerAdapter = source as Adapter<ViewHolder>
        /**
         * With 2 headers, an insert at source position 0 is reported as an insert at 2.
         */
        private val observer = object : AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyItemRangeChanged(positionStart + headers.size, itemCount)
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = notifyItemRangeChanged(positionStart + headers.size, itemCount, payload)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart + headers.size, itemCount)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyItemRangeRemoved(positionStart + headers.size, itemCount)
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                for (i in 0 until itemCount) notifyItemMoved(fromPosition + headers.size + i, toPosition + headers.size + i)
            }
        }

        /**
         * The observer stays registered until release is called, which setAdapter does when the
         * adapter is replaced.
         */
        init {
            source.registerAdapterDataObserver(observer)
        }

        fun release() = source.unregisterAdapterDataObserver(observer)

        fun isExtra(position: Int) = position < headers.size || position >= headers.size + source.itemCount

        // Header rows use view types from -1000 down and footer rows from -2000 down, apart from item types.
        override fun getItemViewType(position: Int): Int = when {
            // Each header gets its own type (header 0 is -1000, header 1 is -1001), and footers
            // count down from -2000 the same way. Source view types must stay above -1000, because
            // onCreateViewHolder treats anything lower as an extra row.
            position < headers.size -> HEADER_TYPE - position
            position >= headers.size + source.itemCount -> FOOTER_TYPE - (position - headers.size - source.itemCount)
            else -> source.getItemViewType(position - headers.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (viewType > HEADER_TYPE) return innerAdapter.onCreateViewHolder(parent, viewType)
            val frame = FrameLayout(parent.context)
            frame.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return ExtraHolder(frame)
        }

        /**
         * A header or footer row holds its view in a frame; the view is moved into the frame bound
         * to its position.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (holder !is ExtraHolder) return innerAdapter.onBindViewHolder(holder, position - headers.size)
            // With 2 headers and 5 items, position 8 shows footers[1].
            val view = if (position < headers.size) headers[position] else footers[position - headers.size - source.itemCount]
            val frame = holder.itemView as FrameLayout
            // A view can have only one parent, so it is taken out of any frame that held it before
            // being added here. If this frame already holds it, nothing changes.
            if (frame.getChildAt(0) !== view) {
                frame.removeAllViews()
                (view.parent as? ViewGroup)?.removeView(view)
                frame.addView(view)
            }
        }

        override fun onViewRecycled(holder: ViewHolder) {
            if (holder !is ExtraHolder) innerAdapter.onViewRecycled(holder)
        }

        override fun getItemCount(): Int = headers.size + source.itemCount + footers.size
    }

    companion object {
        private const val HEADER_TYPE = -1000
        private const val FOOTER_TYPE = -2000
    }
}
