/*
 * Tracks which activities are alive by their hash codes and turns that into app launch and exit
 * events for two optional listeners. Any created, started, resumed or paused callback on an empty
 * set reports a launch. The last stop reports an exit, unless a configuration change was flagged
 * first. launchReported stops repeat launches until an exit resets it. configChanging carries the
 * rotation case from onConfigurationChanged over to the next stop.
 */
package app.monitor

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import app.events.EventData
import app.events.SystemEventType
import java.util.LinkedHashSet

class AppStateMonitor : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    /**
     * Holds hashCode values, not the activities themselves. Being a set, repeated callbacks for
     * one activity store it once.
     */
    val activeActivities = LinkedHashSet<Int>()
    /**
     * Set by onConfigurationChanged and cleared by the next onActivityStopped, which then skips
     * the exit check once.
     */
    var configChanging = false
    var paused = false

    var exitListener: ((EventData) -> Unit)? = null
    var launchListener: ((EventData) -> Unit)? = null

    fun reportAppLaunch(onlyWhenIdle: Boolean) {
        // With onlyWhenIdle set, nothing is reported while activities are tracked.
        if (onlyWhenIdle && activeActivities.isNotEmpty()) {
            return
        }

        // Guard that lets a launch fire once until onActivityStopped resets it after the last
        // tracked activity leaves.
        if (launchReported) {
            return
        }

        launchReported = true
        launchListener?.let {
            val event = EventData()
            event.add(SystemEventType.APP_LAUNCH, "systemEvent")
            event.add(System.currentTimeMillis(), "currentTimeMillis")
            it.invoke(event)
        }
    }

    var launchReported = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Checked before the add, so only the first callback after the set empties can report;
        // passing false skips the idle check.
        if (activeActivities.isEmpty()) {
            reportAppLaunch(false)
        }

        activeActivities.add(activity.hashCode())
        paused = false
    }

    override fun onActivityDestroyed(activity: Activity) {
        activeActivities.remove(activity.hashCode())
    }

    override fun onActivityPaused(activity: Activity) {
        if (activeActivities.isEmpty()) {
            reportAppLaunch(false)
        }

        activeActivities.add(activity.hashCode())
        // Paused still adds the activity. Only this flag differs, and onConfigurationChanged reads
        // it.
        paused = true
    }

    override fun onActivityResumed(activity: Activity) {
        if (activeActivities.isEmpty()) {
            reportAppLaunch(false)
        }

        activeActivities.add(activity.hashCode())
        paused = false
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        if (activeActivities.isEmpty()) {
            reportAppLaunch(false)
        }

        activeActivities.add(activity.hashCode())
        paused = false
    }

    override fun onActivityStopped(activity: Activity) {
        activeActivities.remove(activity.hashCode())
        // Example: one resumed activity rotates. The flag is set, this stop removes its hash
        // without an exit, and the recreated activity finds launchReported still true, so no
        // second launch is sent.
        if (configChanging) {
            configChanging = false
        } else if (activeActivities.isEmpty()) {
            // Reset so the next activity callback on the empty set reports a new launch.
            launchReported = false
            exitListener?.let {
                val event = EventData()
                event.add(SystemEventType.APP_EXIT, "systemEvent")
                event.add(System.currentTimeMillis(), "currentTimeMillis")
                it.invoke(event)
            }
        }
    }

    override fun onConfigurationChanged(config: Configuration) {
        if (activeActivities.isNotEmpty() && !paused) {
            configChanging = true
        }
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }
}
