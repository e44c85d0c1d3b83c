package cn.beldarix.baseframe.widget.layoutmanage

/**
 * Page events of ViewPagerLayoutManager.
 */
interface OnViewPagerListener {
    /** The first page has been attached. */
    fun onInitComplete()

    /** The page at position left the screen; isNext is true when scrolling forward. */
    fun onPageRelease(isNext: Boolean, position: Int)

    /** The list settled on position; isBottom is true for the last page. */
    fun onPageSelected(position: Int, isBottom: Boolean)
}
