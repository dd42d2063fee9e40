/*
 * Refreshes every GalreTor Glance widget on a schedule, either from its stored state or by
 * enqueueing a fetch worker. For each widget id it cancels that widget's tagged work, reads the
 * persisted GalreTorWidgetData, and checks whether the last API call falls within the last
 * widgetRefreshInterval minutes. If it does, departed services are dropped, countdown text is
 * rebuilt, and refreshWidgetState stores the result and then redraws the widget. Otherwise
 * enqueueGalreTorWorker is called. All of this runs in a coroutine on the receiver's own IO scope.
 */
package au.com.calvelix.travel.widget.refresh

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.work.WorkManager
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import au.com.calvelix.travel.application.App
import app.datetime.TimeFormatter
import galretor.GalreTorServiceDTO
import galretor.GalreTorStateDefinition
import galretor.GalreTorWidget
import galretor.GalreTorWidgetData
import galretor.GalreTorWidgetState
import galretor.enqueueGalreTorWorker
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLogger
import app.relativetime.RelativeTime
import org.joda.time.DateTime
import org.joda.time.Interval

class WidgetAutoUpdateHandler() : BroadcastReceiver() {
    /**
     * Each receiver instance owns this scope. SupervisorJob keeps one failed child from cancelling
     * the scope, and Dispatchers.IO runs the Glance state reads and writes.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO
    )

    override fun onReceive(context: Context?, intent: Intent?) {
        val logger = AppLogger
        logger.log(">> Calling WidgetNotificationReceiver on schedule")
        // With a null context the receiver does nothing beyond the log line above.
        if (context != null) {
            val timeFormatter = TimeFormatter(context)
            try {
                // The remote config versionCode is used as the look-back window in minutes. The
                // cast requires the application to be App, and a failure here is caught below.
                val widgetRefreshInterval: Int = (context.applicationContext as App)
                    .appComponent
                    .remoteConfig().versionCode

                logger.log(">> widgetRefreshInterval= $widgetRefreshInterval")

                // onReceive returns as soon as this coroutine is launched, so the surrounding
                // try/catch covers only the setup before it, not exceptions thrown inside the
                // coroutine.
                scope.launch {
                    val glanceManager = GlanceAppWidgetManager(context)
                    val glanceIds: List<GlanceId> =
                        glanceManager.getGlanceIds(GalreTorWidget::class.java)
                    for (glanceId: GlanceId in glanceIds) {
                        logger.log(">> WidgetNotificationReceiver update glaceWidget= $glanceId")
                        val tag = "OneTimeWorkRequest-glanceId-$glanceId"
                        logger.log(">> WidgetNotificationReceiver cancelling request= $tag")
                        // Any work queued under this widget's tag is cancelled before deciding
                        // whether to schedule more.
                        WorkManager.getInstance(context).cancelAllWorkByTag(tag)


                        val widgetState: GalreTorWidgetData =
                            getAppWidgetState(
                                context,
                                GalreTorStateDefinition,
                                glanceId
                            )

                        // The window runs from interval minutes ago up to now. For interval 15 and
                        // now 10:00, it spans 09:45 to 10:00.
                        var startTime =
                            TimeFormatter.nowInSydney().minusMinutes(widgetRefreshInterval)
                        var endTime = TimeFormatter.nowInSydney()

                        var checkTime = DateTime(widgetState.lastAPICallMadeAt)

                        logger.log(
                            ">> startTime = $startTime |" + " checkTime=$checkTime | endTime=$endTime"
                        )

                        // A Joda Interval includes its start and excludes its end. With the 09:45
                        // to 10:00 window, a last call at 09:50 reuses the stored data, while
                        // 09:30 falls outside and enqueues the worker.
                        val interval = Interval(startTime, endTime)
                        if (interval.contains(checkTime)) {
                            //No need to make API CALL
                            val updatedTripData = widgetState.galreTorTripServiceData
                                .filter {
                                    // Keeps only the services whose best departure time is still
                                    // after the current instant.
                                    DateTime(it.bestDepartureTime).isAfterNow
                                }
                                .toPersistentList()

                            val currentTime = timeFormatter
                                .formatLocalTime(TimeFormatter.nowInSydney(), true)
                                .uppercase()

                            // Only a DATA_LOADED widget whose services have all departed switches
                            // to EMPTY_DATA. Any other state with an empty list goes through the
                            // else branch and keeps its state.
                            if (widgetState.widgetState == GalreTorWidgetState.DATA_LOADED
                                && updatedTripData.isEmpty()
                            ) {
                                val updatedState =
                                    widgetState.copy(
                                        galreTorTripServiceData = persistentListOf(),
                                        lastUpdatedTime = currentTime,
                                        widgetState = GalreTorWidgetState.EMPTY_DATA
                                    )

                                refreshWidgetState(
                                    context = context,
                                    glanceId = glanceId,
                                    state = updatedState
                                )
                            } else {
                                // Replace the stored services with the ones still to depart
                                val updatedData = widgetState.galreTorTripServiceData
                                    .builder()
                                    .apply {
                                        clear()
                                        addAll(updatedTripData)
                                    }
                                    .build()

                                // Each countdown is recomputed against a fresh Sydney time, and
                                // every other field is copied unchanged.
                                val updatedTripServiceDataWithNewDescription = updatedData.map {
                                    val departureTime = DateTime(it.bestDepartureTime)
                                    val now =
                                        TimeFormatter.nowInSydney()

                                    val relativeTime =
                                        RelativeTime.describeRelative(
                                            dateTime = departureTime,
                                            referenceDateTime = now,
                                            resourcesSurface = (context.applicationContext as App).appComponent.resourcesSurface()
                                        )

                                    val relativeTimeDescription =
                                        "${relativeTime.value.displayText}  ${relativeTime.description} "
                                    GalreTorServiceDTO(
                                        lineNumber = it.lineNumber,
                                        platform = it.platform,
                                        destinationName = it.destinationName,
                                        colour = it.colour,
                                        departureTime = it.departureTime,
                                        bestDepartureTime = it.bestDepartureTime,
                                        countdown = relativeTimeDescription
                                    )
                                }

                                // The stored widgetState is kept as read; only the update time and
                                // the service list are replaced.
                                refreshWidgetState(
                                    context = context,
                                    glanceId = glanceId,
                                    state = widgetState.copy(
                                        lastUpdatedTime = currentTime,
                                        galreTorTripServiceData = updatedTripServiceDataWithNewDescription.toList().toPersistentList()
                                    )
                                )
                            }
                        } else {
                            logger.log(">> WidgetNotificationReceiver scheduling API request worker-tag= $tag")
                            // The last call lies outside the window, so fetching new data is left
                            // to the worker for this widget.
                            enqueueGalreTorWorker(context, glanceId)
                        }
                    }
                }
            } catch (ex: Exception) {
                AppLogger.logError(ex)
            }
        }
    }

    /**
     * Overwrites the widget's stored state with the given value, ignoring the previous state, and
     * only then asks Glance to redraw, so the render reads the new state.
     */
    private suspend fun refreshWidgetState(
        context: Context,
        glanceId: GlanceId,
        state: GalreTorWidgetData
    ) {
        val glanceWidget = GalreTorWidget()
        updateAppWidgetState(
            context,
            GalreTorStateDefinition,
            glanceId,
            { state }
        )
        glanceWidget.update(context, glanceId)
    }
}
