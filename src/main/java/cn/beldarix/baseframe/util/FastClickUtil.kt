package cn.beldarix.baseframe.util

object FastClickUtil {
    private const val MIN_CLICK_DELAY_TIME = 500L
    private var lastClickTime = 0L

    /**
     * True when called again within MIN_CLICK_DELAY_TIME of the last accepted click.
     */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) return true
        lastClickTime = now
        return false
    }

    /** Same check as isFastClick(), read as a property. */
    val isFastClick: Boolean
        @JvmName("isFastClickNow") get() = isFastClick()
}
