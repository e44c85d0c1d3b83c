/*
 * Locks vertical paging of the fragment's layout manager while a finger is down on a view, so
 * touches there do not turn the page.
 */
package homeapp.hzy.app.module.chat

import android.view.MotionEvent
import android.view.View
import cn.beldarix.baseframe.basebean.DataInfoBean

internal class ScrollTouchListener(private val adapter: VideoPlayFragmentMainAdapter, private val info: DataInfoBean) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            adapter.fragment.viewPagerLayoutManager.setIsCanScrollVertical(false)
        }
        // CANCEL must also unlock, or paging stays disabled when the gesture is taken away.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            adapter.fragment.viewPagerLayoutManager.setIsCanScrollVertical(true)
        }
        return false
    }
}
