/*
 * Forwards each touch on the search box to fragment.setRect along with the event.
 */
package homeapp.hzy.app.module.fragment

import android.view.MotionEvent
import android.view.View
import cn.beldarix.baseframe.widget.TypeFaceEditText
import homeapp.hzy.app.R

//搜索框触摸事件
internal class MainListQiugouFragmentSearchTouchListener internal constructor(private val view: View, private val fragment: MainListQiugouFragment) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        fragment.setRect(view.findViewById<TypeFaceEditText>(R.id.search_edit), event)
        // Returns false so the edit text still receives the touch for focus and cursor handling.
        return false
    }
}
