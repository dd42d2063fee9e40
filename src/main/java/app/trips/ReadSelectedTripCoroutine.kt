/*
 * Suspends while the Glance state for the activity's glanceId is read through the app's
 * application context.
 */
package app.trips

import androidx.glance.appwidget.state.getAppWidgetState
import logging.Logger2
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.widget.galretor.config.GalreTorWidgetConfigureActivity
import galretor.GalreTorStateDefinition

/**
 * Reads the selected trip configuration from the widget state and stores it on the activity.
 */
class ReadSelectedTripCoroutine(private val activity: GalreTorWidgetConfigureActivity) {
    suspend fun readSelectedTrip() {
        // Casting to App throws if the activity's application is of another type.
        val context = activity.application.let { it as App }.appComponent.context().applicationContext
        val glanceId = activity.glanceId
        val glanceState = getAppWidgetState(
            context, GalreTorStateDefinition, glanceId
        )
        // This value may be null, as the safe call in the log below expects.
        activity.selectedTripConfig = glanceState.galreTorWidgetConfigDTO
        Logger2.AppLoggerInstance.e(">>> selectedTripId: ${glanceState.galreTorWidgetConfigDTO?.tripDbId}")
    }
}
