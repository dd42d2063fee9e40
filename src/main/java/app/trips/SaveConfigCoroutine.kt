/*
 * Stores the chosen trip in the Glance state of the widget being configured, redraws that widget,
 * and closes the configure activity with RESULT_OK. A non-null trip is stored in the LOADING state
 * and enqueues the worker. A null trip stores a default DTO marked NOT_CONFIGURED. The state
 * update must finish before widget.update, so the redraw reads the new values.
 */
package app.trips

import android.app.Activity
import androidx.glance.appwidget.state.updateAppWidgetState
import app.collections.persistent.persistentListOf
import app.cyrarix.Trip2
import app.cyrarix.toTripDto
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.widget.galretor.config.GalreTorWidgetConfigureActivity
import galretor.GalreTorStateDefinition
import galretor.GalreTorWidget
import galretor.GalreTorWidgetState
import galretor.enqueueGalreTorWorker

class SaveConfigCoroutine(
    private val configState: Trip2?,
    private val activity: GalreTorWidgetConfigureActivity
) {
    suspend fun saveConfig() {
        val tripDto = if (configState != null) {
            configState.toTripDto()
        } else {
            GalreTorWidgetConfigDTO()
        }
        val tripWidgetState = if (configState != null) {
            GalreTorWidgetState.LOADING
        } else {
            GalreTorWidgetState.NOT_CONFIGURED
        }
        val widget = GalreTorWidget()

        val context = activity.application.let { it as App }.appComponent.context().applicationContext

        val glanceId = activity.glanceId

        updateAppWidgetState(
            context,
            GalreTorStateDefinition,
            glanceId
        ) { oldState ->
            val newState = oldState.copy(
                departures = persistentListOf(),
                galreTorWidgetConfigDTO = tripDto,
                widgetState = tripWidgetState
            )
            newState
        }

        widget.update(context, glanceId)
        if (configState != null) {
            enqueueGalreTorWorker(context, glanceId)
        }
        // Android keeps a newly placed widget only when its configure activity returns RESULT_OK.
        activity.setResult(Activity.RESULT_OK, activity.intent)
        activity.finish()
    }
}
