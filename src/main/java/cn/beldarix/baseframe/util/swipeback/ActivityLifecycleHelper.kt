package cn.beldarix.baseframe.util.swipeback

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the open activities in order, so a swipe-back page knows whether one lies beneath it.
 */
class ActivityLifecycleHelper private constructor() : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val activities = ArrayList<Activity>()
        private val instance by lazy { ActivityLifecycleHelper() }

        @JvmStatic
        fun build(): ActivityLifecycleHelper = instance

        /** The activity opened just before the given one, or null when it is the first. */
        @JvmStatic
        fun getPreActivity(activity: Activity): Activity? {
            val index = activities.indexOf(activity)
            return if (index > 0) activities[index - 1] else null
        }
    }
}
