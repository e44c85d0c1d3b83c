/*
 * Forwards every touch on the watched view to fragment.setRect, together with the search_edit
 * field.
 */
package homeapp.hzy.app.module.fragment

import android.view.MotionEvent
import android.view.View
import cn.beldarix.baseframe.widget.TypeFaceEditText
import homeapp.hzy.app.R

class ChusSearchTouchListener(private val view: View, private val fragment: MainListChusFragment): View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        fragment.setRect(view.findViewById<TypeFaceEditText>(R.id.search_edit), event!!)
        // Returning false leaves the event unconsumed, so normal touch handling still runs.
        return false
    }
}
