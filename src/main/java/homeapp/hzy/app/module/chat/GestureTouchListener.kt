/*
 * Touch listener that hands each touch event to a GestureDetector; the detector's return value
 * tells the view whether the event was consumed.
 */
package homeapp.hzy.app.module.chat

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class GestureTouchListener(private val gestureDetector: GestureDetector) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event) //把事件传递给GestureDetector
    }
}
