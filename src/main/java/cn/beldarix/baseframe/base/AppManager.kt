/*
 * Keeps a process-wide list of open activities that pages add themselves to and leave on destroy,
 * so finishAllActivity can finish whatever is still listed.
 */
package cn.beldarix.baseframe.base

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

/**
 * Activity 栈管理
 */
object AppManager {
    private val activityStack = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /** 页面销毁时移出栈 */
    fun clearCurrentActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    fun finishAllActivity() {
        // The loop runs over a snapshot and the list is cleared first, so it never walks the list
        // that clearCurrentActivity edits.
        val list = ArrayList(activityStack)
        activityStack.clear()
        for (activity in list) {
            if (!activity.isFinishing) activity.finish()
        }
    }

    /** className 对应的页面是否在前台(任务栈顶) */
    fun isForeground(context: Context, className: String): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val tasks = am.getRunningTasks(1)
        // Returns false when no task comes back or the top activity is null; className must be the
        // fully qualified name that ComponentName reports.
        return tasks.isNotEmpty() && className == tasks[0].topActivity?.className
    }
}
