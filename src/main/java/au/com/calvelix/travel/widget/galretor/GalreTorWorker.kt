/*
 * Refreshes a single Glance app widget from a background WorkManager job. doWork rebuilds the trip
 * config from the job's input data and finds the widget whose stored config has the same unique
 * id. It marks that widget LOADING and calls loadGalreTorData, which turns the interactor's
 * callback stream into one suspended result, or into a local error result when battery saver is
 * on. It then writes a new widget state chosen by the result's status through updateWidgetState.
 * Each state write is built by copying the state read once before loading, and each write is
 * followed by a widget redraw.
 */
package au.com.calvelix.travel.widget.galretor

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.datetime.TimeFormatter
import galretor.GalreTorWidgetState as GalreTorLoadState
import galretor.GalreTorServiceInfoDTO
import galretor.GalreTorStateDefinition
import galretor.GalreTorWidget
import galretor.GalreTorWidgetData
import galretor.GalreTorWidgetState
import galretor.ServiceInfoStatus
import disposables.CompositeDisposable
import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.persistentListOf
import app.collections.persistent.toPersistentSet
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2
import org.joda.time.DateTime
import power.BatterySaveMode
import app.landedor.GalreTorInteractor
import app.trips.GalreTorWidgetConfigDTO as GalreTorWidgetConfig
import javax.inject.Inject

/**
 * The interactor, formatter and app context are injected; the app context is used for battery
 * checks, Glance state reads and writes, and widget redraws.
 */
class GalreTorWorker @Inject constructor(
    private val galreTorInfoUseCaseFactory: GalreTorInteractor,
    private val dateUtils: TimeFormatter,
    private val appContext: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(appContext, workerParameters) {

    /**
     * Holds each subscription started by loadGalreTorData; it is cleared only on doWork's
     * exception path.
     */
    private val disposables = CompositeDisposable()

    /**
     * Loads departure board data for the provided trip config
     *
     * returns a successful [kotlin.Result] holding a [GalreTorServiceInfoDTO]
     */
    suspend fun loadGalreTorData(
        galreTorWidgetConfig: GalreTorWidgetConfig
    ): kotlin.Result<GalreTorServiceInfoDTO> {
        // Bridges the interactor's subscription into a suspend call; each branch below either
        // resumes once with a success value or cancels the continuation.
        return suspendCancellableCoroutine { cont ->
            try {
                // If on battery save mode, don't go to net and force error
                if (BatterySaveMode.isOn(appContext)) {
                    // The time is taken in the Sydney zone, formatted and upper-cased for display,
                    // and also stored as epoch millis in lastAPICallMadeAt, even though no request
                    // was made.
                    val lastUpdatedTime = DateTime.now(TimeFormatter.sydneyDateTimeZone)
                    val formattedDate = dateUtils.formatLocalTime(lastUpdatedTime, true).uppercase()

                    val galreTorServiceInfoDTO = GalreTorServiceInfoDTO(
                        lastUpdatedTime = formattedDate,
                        services = persistentListOf(),
                        serviceInfoStatus = ServiceInfoStatus.ERROR_BATTERY_SAVE_MODE_ON,
                        lastAPICallMadeAt = lastUpdatedTime.millis
                    )

                    // Resumes at once with a success Result, so the battery-save case reaches
                    // doWork as a status rather than as an exception.
                    cont.resume(kotlin.Result.success(galreTorServiceInfoDTO)) { }
                } else {
                    val disposable = galreTorInfoUseCaseFactory.getGalreTorInfoForTrip(galreTorWidgetConfig)
                        .onErrorReturn {
                            val lastUpdatedTime = DateTime.now(TimeFormatter.sydneyDateTimeZone)
                            // Battery saver is checked again, because it may have been switched on
                            // after the first check; if so, the failure is reported as the
                            // battery-save status instead of ERROR.
                            val status = if (BatterySaveMode.isOn(appContext)) ServiceInfoStatus.ERROR_BATTERY_SAVE_MODE_ON else ServiceInfoStatus.ERROR
                            val formattedDate = dateUtils.formatLocalTime(lastUpdatedTime, true).uppercase()
                            GalreTorServiceInfoDTO(
                                lastUpdatedTime = formattedDate,
                                services = persistentListOf(),
                                serviceInfoStatus = status,
                                lastAPICallMadeAt = lastUpdatedTime.millis
                            )
                        }
                        .subscribe { data ->
                            cont.resume(kotlin.Result.success(data as GalreTorServiceInfoDTO)) { cont.cancel(it) }
                        }

                    // Kept in the composite so that doWork's exception path can clear it together
                    // with any other held subscription.
                    disposables.add(disposable)

                    // If the coroutine is cancelled, for example when the worker is stopped, the
                    // subscription is disposed so a late emission does not try to resume a
                    // finished continuation.
                    cont.invokeOnCancellation { disposable.dispose() }
                }
            } catch (e: Exception) {
                // Reached only when an exception is thrown while the subscription is being set up,
                // not when the stream fails later; the continuation is then cancelled with that
                // exception.
                Logger2.log.logError(e, ">>> getGalreTorData exception")
                val lastUpdatedTime = DateTime.now(TimeFormatter.sydneyDateTimeZone)
                val formattedDate = dateUtils.formatLocalTime(lastUpdatedTime, true).uppercase()

                val galreTorServiceInfoDTO = GalreTorServiceInfoDTO(
                    lastUpdatedTime = formattedDate,
                    services = persistentListOf(),
                    serviceInfoStatus = ServiceInfoStatus.ERROR,
                    lastAPICallMadeAt = lastUpdatedTime.millis
                )
                cont.cancel(e)
            }
        }
    }

    /**
     * Updates the state of the departure board widget
     */
    suspend fun updateWidgetState(
        glanceId: GlanceId,
        departureWidgetState: GalreTorWidgetData
    ) {
        // A fresh widget instance is enough here, since it is used only to trigger a redraw for
        // the given id.
        val galreTorWidget = GalreTorWidget()
        // Replaces the stored state for this widget with the given value, ignoring what was stored
        // before.
        updateAppWidgetState(
            appContext,
            GalreTorStateDefinition,
            glanceId
        ) {
            departureWidgetState
        }

        // Must run after the state write, so the redraw reads the new state.
        galreTorWidget.update(appContext, glanceId)
    }

    /**
     * Returns failure when the config can't be built, when no widget matches, when loading yields
     * a failed Result or when an exception is thrown; every other outcome returns success once the
     * widget has been updated.
     */
    override suspend fun doWork(): Result {
        val galreTorWidgetConfigFromWorker = try {
            // Missing strings become empty strings and a missing trip id becomes 0, so a config is
            // still built from partial input.
            val uniqueId = inputData.getString("widget_unique_id") ?: ""
            val savedTripDbId = inputData.getLong("widget_saved_trip_db_id", 0L)
            val origin = inputData.getString("widget_saved_trip_origin") ?: ""
            val destination = inputData.getString("widget_saved_trip_destination") ?: ""
            val originId = inputData.getString("widget_saved_trip_origin_id") ?: ""
            val destinationId = inputData.getString("widget_saved_trip_destination_id") ?: ""
            val transportModesStr = inputData.getString("widget_saved_trip_transport_modes")
            // The modes are split on commas and trimmed, so "BUS, TRAIN" gives {"BUS", "TRAIN"}. A
            // missing value gives an empty set, but an empty string gives a set holding one empty
            // string.
            val transportModes = transportModesStr
                ?.split(",")
                ?.map { it.trim() }
                ?.toPersistentSet()
                ?: emptyList<String>().toPersistentSet()
            val lineDescription = inputData.getString("widget_saved_trip_line_description") ?: ""
            val searchType = inputData.getString("widget_saved_trip_search_type") ?: ""

            GalreTorWidgetConfig(
                widgetUniqueId = uniqueId,
                tripDbId = savedTripDbId,
                originStopName = origin,
                destinationStopName = destination,
                originId = originId,
                destinationId = destinationId,
                transportModes = transportModes,
                lineName = lineDescription,
                searchType = searchType
            )
        } catch (e: Exception) {
            null
        }

        if (galreTorWidgetConfigFromWorker == null) {
            // Ends the job without touching any widget, since there is no id to match against.
            return Result.failure()
        }

        // find the widget whose saved config matches the worker's unique id
        val glanceIds = GlanceAppWidgetManager(appContext).getGlanceIds(GalreTorWidget::class.java)
        // Reads each widget's stored state in turn and takes the first one whose unique id
        // matches; if none matches, the job fails without changing any widget.
        val glanceId = glanceIds.firstOrNull {
            val definitionState =
                getAppWidgetState(appContext, GalreTorStateDefinition, it)
            definitionState.galreTorWidgetConfigDTO.widgetUniqueId == galreTorWidgetConfigFromWorker.widgetUniqueId
        } ?: return Result.failure()

        // Read once here and used as the base of every later copy, so fields that are not
        // overwritten keep their stored values.
        val definitionState =
            getAppWidgetState(appContext, GalreTorStateDefinition, glanceId)
        Logger2.log.logMessage(">> updating to Loading")
        // Shown before the request, so the user sees loading while loadGalreTorData suspends.
        updateWidgetState(
            glanceId,
            definitionState.copy(widgetState = GalreTorLoadState.LOADING)
        )

        return try {
            val galreTorWidgetServiceInfo =
                loadGalreTorData(galreTorWidgetConfigFromWorker)
                    .getOrElse { exception ->
                        Logger2.log.logThrowable(exception)
                        // update widget state to error with no services (i.e. No data yet visible to the user)
                        updateWidgetState(
                            glanceId,
                            definitionState.copy(
                                widgetState = GalreTorLoadState.ERROR,
                                galreTorTripServiceData = persistentListOf()
                            )
                        )

                        // Returns from doWork itself, not just from the lambda, so no status
                        // branch runs after a failed Result.
                        return Result.failure()
                    }

            // Each status writes its own widget state; only SUCCESS keeps services, and every
            // other status stores an empty list with the result's timestamps.
            when (galreTorWidgetServiceInfo.serviceInfoStatus) {
                ServiceInfoStatus.SUCCESS -> {
                    updateWidgetState(
                        glanceId,
                        definitionState.copy(
                            galreTorTripServiceData = definitionState.galreTorTripServiceData.mutate {
                                // Clearing before adding replaces the stored services rather than
                                // appending to them; mutate returns a new persistent list and
                                // leaves the stored one unchanged.
                                it.clear()
                                it.addAll(galreTorWidgetServiceInfo.services)
                            },
                            lastUpdatedTime = galreTorWidgetServiceInfo.lastUpdatedTime,
                            lastAPICallMadeAt = galreTorWidgetServiceInfo.lastAPICallMadeAt,
                            widgetState = GalreTorLoadState.DATA_LOADED
                        )
                    )
                }
                ServiceInfoStatus.ERROR -> {
                    updateWidgetState(
                        glanceId,
                        definitionState.copy(
                            galreTorTripServiceData = persistentListOf(),
                            lastUpdatedTime = galreTorWidgetServiceInfo.lastUpdatedTime,
                            lastAPICallMadeAt = galreTorWidgetServiceInfo.lastAPICallMadeAt,
                            widgetState = GalreTorLoadState.ERROR
                        )
                    )
                }
                ServiceInfoStatus.ERROR_BATTERY_SAVE_MODE_ON -> {
                    updateWidgetState(
                        glanceId,
                        definitionState.copy(
                            galreTorTripServiceData = persistentListOf(),
                            lastUpdatedTime = galreTorWidgetServiceInfo.lastUpdatedTime,
                            lastAPICallMadeAt = galreTorWidgetServiceInfo.lastAPICallMadeAt,
                            widgetState = GalreTorLoadState.ERROR_BATTERY_SAVE_MODE_ON
                        )
                    )
                }
                ServiceInfoStatus.EMPTY -> {
                    updateWidgetState(
                        glanceId,
                        definitionState.copy(
                            galreTorTripServiceData = persistentListOf(),
                            lastUpdatedTime = galreTorWidgetServiceInfo.lastUpdatedTime,
                            lastAPICallMadeAt = galreTorWidgetServiceInfo.lastAPICallMadeAt,
                            widgetState = GalreTorLoadState.EMPTY_DATA
                        )
                    )
                }
            }
            // ERROR, EMPTY and battery-save results also end here with success, because the
            // outcome has already been written to the widget.
            Result.success()
        } catch (e: Exception) {
            // Any exception thrown after loading began, including one from a state write, is shown
            // to the user as ERROR with no services.
            Logger2.log.logError(e, ">> error updating widget state")
            updateWidgetState(
                glanceId,
                definitionState.copy(
                    widgetState = GalreTorLoadState.ERROR,
                    galreTorTripServiceData = persistentListOf()
                )
            )
            disposables.clear()
            Result.failure()
        }
    }
}
