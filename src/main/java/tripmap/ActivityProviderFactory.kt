package tripmap

import android.app.Activity
import app.tripdetails.map.ActivityProvider
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Wraps the activity given by [activityProvider] (asked again on every get()) in an
 * ActivityProvider, for the trip marker pop-overs of TripDetailsMarkerController.
 */
class ActivityProviderFactory(private val activityProvider: Provider<*>) : Factory<ActivityProvider> {
    override fun get(): ActivityProvider = ActivityProvider(activityProvider.get() as Activity)
}
