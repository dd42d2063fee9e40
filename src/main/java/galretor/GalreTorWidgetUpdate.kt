/*
 * Loads the saved state for one widget and, unless it is still unconfigured, schedules a one-time
 * GalreTorWorker run that carries the saved trip configuration as input data. The request is
 * tagged for the widget and its glance id and delayed one second. It needs a connected network
 * only while the keyguard is locked.
 */
package galretor

import android.app.KeyguardManager
import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import au.com.calvelix.travel.widget.galretor.GalreTorWorker
import java.util.concurrent.TimeUnit

suspend fun enqueueGalreTorWorker(context: Context, glanceId: GlanceId) {

    val galreTorWidgetData = getAppWidgetState<galretor.GalreTorWidgetData>(
        context,
        galretor.GalreTorStateDefinition,
        glanceId
    )

    val widgetConfigDTO = galreTorWidgetData.galreTorWidgetConfigDTO

    // An unconfigured widget has no trip to fetch, so nothing is enqueued.
    if (galreTorWidgetData.widgetState == galretor.GalreTorWidgetState.NOT_CONFIGURED) {
        return
    }

    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    val keyGuardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

    // Both tags are set: one shared by all widget work and one built from the glance id's string
    // form, so work for one widget can be found by its tag.
    val workManager = OneTimeWorkRequest.Builder(GalreTorWorker::class.java)
        .addTag("GalreTorWidget")
        .addTag("OneTimeWorkRequest-glanceId-$glanceId")

    // Work data holds only primitives, strings and arrays, so transport modes are joined into one
    // string; a two-item list becomes "a,b".
    val request = workManager.setInputData(
        workDataOf(
            "widget_saved_trip_origin" to widgetConfigDTO.originStopName,
            "widget_saved_trip_destination" to widgetConfigDTO.destinationStopName,
            "widget_saved_trip_origin_id" to widgetConfigDTO.originId,
            "widget_saved_trip_destination_id" to widgetConfigDTO.destinationId,
            "widget_saved_trip_line_description" to widgetConfigDTO.lineName,
            "widget_saved_trip_db_id" to widgetConfigDTO.tripDbId,
            "widget_saved_trip_transport_modes" to widgetConfigDTO.transportModes.joinToString(","),
            "widget_saved_trip_search_type" to widgetConfigDTO.searchType,
            "widget_unique_id" to widgetConfigDTO.widgetUniqueId  // Pass unique identifier
        )
    ).setInitialDelay(1L, TimeUnit.SECONDS).run {
        when {
            // When the device is locked, the request waits for a connected network; when unlocked,
            // it has no constraints and runs after the one-second delay.
            keyGuardManager.isKeyguardLocked -> this.setConstraints(constraints).build()
            else -> this.build()
        }
    }

    // This is a plain enqueue, not unique work, so each call adds a separate request.
    WorkManager.getInstance(context).enqueue(request)
}
