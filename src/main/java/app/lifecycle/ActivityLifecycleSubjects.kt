/*
 * Implements ActivityLifecycleEvents by turning two lifecycle callbacks into event streams. Each
 * onActivityResumed pushes the activity into resumedActivities, and each onActivityPaused pushes
 * it into pausedActivities, in the order the callbacks arrive. The other five callbacks are
 * no-ops. Subscribers receive the live Activity instance itself.
 */
package app.lifecycle

import android.app.Activity
import android.os.Bundle
import androidx.annotation.UiThread
import subjects.EventSubject
import javax.inject.Inject

class ActivityLifecycleSubjects @Inject constructor(
) : ActivityLifecycleEvents {
    override val pausedActivities: EventSubject<Activity> = EventSubject()

    @get:UiThread
    override val resumedActivities: EventSubject<Activity> = EventSubject()

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        resumedActivities.onNext(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        pausedActivities.onNext(activity)
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
