package cn.beldarix.baseframe.widget

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper

/**
 * Drag to reorder the rows of list. While the list is not full its last row is the add
 * placeholder, which can neither be dragged nor be dropped on. Drags are started by the caller
 * (ItemTouchHelper.startDrag); the dragged row is shown faded.
 */
class MyItemTouchHelperCallBack<T>(context: Context, private val list: MutableList<T>, private val adapter: RecyclerView.Adapter<*>) : ItemTouchHelper.Callback() {
    private var isSelectAll = false

    fun setSelectAll(isSelectAll: Boolean) {
        this.isSelectAll = isSelectAll
    }

    private fun isPlaceholder(position: Int) = !isSelectAll && position == list.size - 1

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (isPlaceholder(viewHolder.adapterPosition)) return makeMovementFlags(0, 0)
        val drag = if (recyclerView.layoutManager is GridLayoutManager) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        return makeMovementFlags(drag, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        if (from < 0 || to < 0 || to >= list.size || isPlaceholder(to)) return false
        list.add(to, list.removeAt(from))
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun isLongPressDragEnabled(): Boolean = false

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) viewHolder?.itemView?.alpha = 0.7f
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.alpha = 1f
    }
}
