package app.lifecycle

import android.app.Activity
import android.app.Application
import subjects.EventSubject

/**
 * Activity lifecycle callbacks registered on the Application, exposing resumed and paused
 * activities as event streams.
 */
interface ActivityLifecycleEvents : Application.ActivityLifecycleCallbacks {
    val pausedActivities: EventSubject<Activity>
    val resumedActivities: EventSubject<Activity>
}
