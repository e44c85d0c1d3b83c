/*
 * Records the scroll direction in drift on each scroll call and watches children attach and detach
 * through a listener that is registered only while attached. On scroll-state changes it asks
 * PagerSnapHelper for the settled page. These feed OnViewPagerListener: init on the first attached
 * child, release on each detach, selection on settling.
 */
package cn.beldarix.baseframe.widget.layoutmanage

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Full-page list that snaps one page at a time, like a ViewPager, and reports pages to
 * OnViewPagerListener.
 */
class ViewPagerLayoutManager(context: Context, orientation: Int) : LinearLayoutManager(context, orientation, false) {
    private val snapHelper = PagerSnapHelper()
    private var listener: OnViewPagerListener? = null
    private var isCanScrollVertical = true
    private var isAllowScrollSelect = true
    private var isInit = false
    private var drift = 0
    private var lastSelected = -1

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // Fires once, when the first child attaches; isInit then stays true for the life of
            // the manager.
            if (!isInit && childCount == 1) {
                isInit = true
                listener?.onInitComplete()
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            // The direction comes from the last scroll delta, where zero or positive counts as
            // forward.
            listener?.onPageRelease(drift >= 0, getPosition(view))
        }
    }

    fun setOnViewPagerListener(listener: OnViewPagerListener) {
        this.listener = listener
    }

    /**
     * With true a page counts as selected as soon as the list starts settling on it; with false
     * only once the list has stopped.
     */
    fun setAllowScrollSelect(isAllowScrollSelect: Boolean) {
        this.isAllowScrollSelect = isAllowScrollSelect
    }

    fun setIsCanScrollVertical(isCanScrollVertical: Boolean) {
        this.isCanScrollVertical = isCanScrollVertical
    }

    /**
     * Lets callers lock vertical scrolling without changing the orientation.
     */
    override fun canScrollVertically(): Boolean = isCanScrollVertical && super.canScrollVertically()

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        snapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(attachListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        // The listener is removed on detach, so attaching again does not register it twice.
        view.removeOnChildAttachStateChangeListener(attachListener)
        super.onDetachedFromWindow(view, recycler)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        drift = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        drift = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE || (isAllowScrollSelect && state == RecyclerView.SCROLL_STATE_SETTLING)) {
            val view = snapHelper.findSnapView(this) ?: return
            val position = getPosition(view)
            // With scroll-select off, every idle stop reports, even on the same page. With it on,
            // lastSelected makes SETTLING and IDLE for one page report only once. isBottom is true
            // on the last item.
            if ((state == RecyclerView.SCROLL_STATE_IDLE && !isAllowScrollSelect) || position != lastSelected) {
                lastSelected = position
                listener?.onPageSelected(position, position == itemCount - 1)
            }
        }
    }
}
