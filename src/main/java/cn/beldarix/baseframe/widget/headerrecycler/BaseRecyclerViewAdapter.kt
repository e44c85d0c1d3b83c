package cn.beldarix.baseframe.widget.headerrecycler

import android.support.v7.widget.RecyclerView

/**
 * Adapter base for HeaderRecyclerView. The view tells it whether a header row sits above its
 * items, so subclasses can turn adapter positions back into list indexes.
 */
abstract class BaseRecyclerViewAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    internal var headerAdded = false

    fun isAddHeader(): Boolean = headerAdded
}
