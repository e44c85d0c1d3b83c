/*
 * When the timer fires, flags the fragment for single-click handling and posts re-enabling
 * vertical scrolling through TimerHandler.
 */
package homeapp.hzy.app.module.chat

import java.util.TimerTask

class MultiClickTimerTask(private val fragment: VideoPlayFragment) : TimerTask() {
    override fun run() {
        fragment.isInvokeSingleClick = true
        VideoPlayFragment.TimerHandler.post(Runnable {
            fragment.viewPagerLayoutManager.setIsCanScrollVertical(true)
        })
    }
}
