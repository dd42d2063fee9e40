/*
 * Polls on-demand trips for a signed-in user and publishes them as UI state through a StateFlow.
 * startPolling cancels any earlier poll, checks for a signed-in user and a non-empty access token,
 * and then collects trip lists from a loader that runs on the IO dispatcher. Each list is mapped
 * to tiles, stamped with the time it arrived, and written with updateState. stopPolling cancels
 * the job. The code reads is24Hour at every emission, so changing it only affects lists that
 * arrive afterwards.
 */
package app.ondemand.home

import kotlinx.collections.immutable.toPersistentList
import kotlinx.collections.immutable.PersistentList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.di.AccountRepositoryHolder
import app.booking.OnDemandTripListUseCase
import app.booking.OnDemandTripsLoader
import logging.AppLogger
import app.strings.StringFormatter
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * ViewModel for the trips screen.
 */
class TripsViewModel @Inject constructor(
    private val resourcesSurface: StringFormatter,
    private val onDemandListBookingsUseCase: OnDemandTripListUseCase,
    private val lansaRiaAccountCase: AccountRepositoryHolder,
) : ViewModel() {
    /**
     * The whole UiState is replaced on each update and never changed in place.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Null until the first startPolling; each start replaces it. The job also ends when
     * viewModelScope is cancelled as the ViewModel is cleared.
     */
    private var pollingJob: Job? = null

    // Whether times are formatted with the 24-hour clock
    var is24Hour = false

    /**
     * Updates the UI state with new values.
     */
    internal fun updateState(
        currentState: UiState = _uiState.value,
        trips: PersistentList<OnDemandTileModel> = currentState.trips,
        lastUpdated: String = currentState.lastUpdated,
        lastUpdatedContentDescription: String = currentState.lastUpdatedContentDescription,
        uiEvents: UiEvent? = currentState.uiEvents
    ) {
        // Any field the caller leaves out keeps its value from currentState, which is read at call
        // time, so callers pass only the fields that change.
        _uiState.value = UiState(
            trips = trips,
            lastUpdated = lastUpdated,
            lastUpdatedContentDescription = lastUpdatedContentDescription,
            uiEvents = uiEvents
        )
    }

    /**
     * Starts polling for on-demand trips.
     */
    fun startPolling() {
        // Cancel the existing polling job if any
        stopPolling()

        // Launch a new job for polling
        pollingJob = viewModelScope.launch {
            // Check if the user is signed in
            val lansaRiaAccount = lansaRiaAccountCase.repository
            // With no signed-in user the job ends without touching state, so any trips already
            // shown stay on screen.
            if (!lansaRiaAccount.hasCurrentAuthUser()) {
                return@launch
            }

            // Check if the access token is available
            val accessToken = lansaRiaAccount.accessToken()
            // A null or empty token ends the job quietly too; only the token's presence is
            // checked, and it is not used further here.
            if (accessToken.isNullOrEmpty()) {
                return@launch
            }

            // List of on-demand statuses to poll for
            val onDemandStatuses = listOf(
                "BOOKED", "DRIVER_EN_ROUTE", "AWAITING_PICKUP", "IN_TRANSIT"
            )

            // The loader sends trip lists into the channelFlow's producer scope, and flowOn runs
            // that loading on the IO dispatcher while collect runs in viewModelScope. Collection
            // continues until the job is cancelled or the flow completes.
            channelFlow { OnDemandTripsLoader(onDemandListBookingsUseCase, onDemandStatuses).load(this) }
                .flowOn(onDemandListBookingsUseCase.dispatcherProvider.io())
                .collect { trips ->
                    val formattedTrips = trips?.map { trip ->
                        val tile = when (trip.onDemandStatus) {
                            "IN_TRANSIT" -> {
                                // In-transit trips show the drop-off side, using the end time, the
                                // end location and the plain "view details" message.
                                val endTime = this@TripsViewModel.formatTripTimes(trip.endDatetime)
                                // address receives the spoken date text (the pair's second value),
                                // not a street address.
                                OnDemandTileModel(
                                    tripId = trip.tripId,
                                    label = resourcesSurface.format2(R.string.ondemand_home_trip_dropoff),
                                    time = endTime.first,
                                    address = endTime.second,
                                    contentDescription = resourcesSurface.format2(R.string.ondemand_home_view_trip_details_content_description),
                                    location = trip.endLocation,
                                    tpoCode = trip.tpoCode,
                                    onDemandStatus = trip.onDemandStatus,
                                    viewTripDetailsMessage = resourcesSurface.format2(R.string.ondemand_home_view_trip_details),
                                )
                            }

                            else -> {
                                // Every other status, including any outside the polled list, shows
                                // the pickup side; only BOOKED gets the "details and track"
                                // message.
                                val startTime = this@TripsViewModel.formatTripTimes(trip.startDatetime)
                                OnDemandTileModel(
                                    tripId = trip.tripId,
                                    label = resourcesSurface.format2(R.string.ondemand_home_trip_pickup),
                                    time = startTime.first,
                                    address = startTime.second,
                                    contentDescription = resourcesSurface.format2(R.string.ondemand_home_view_trip_details_and_track_content_description),
                                    location = trip.startLocation,
                                    tpoCode = trip.tpoCode,
                                    onDemandStatus = trip.onDemandStatus,
                                    viewTripDetailsMessage = when (trip.onDemandStatus) {
                                        "BOOKED" -> resourcesSurface.format2(R.string.ondemand_home_view_trip_details_and_track)
                                        else -> resourcesSurface.format2(R.string.ondemand_home_view_trip_details)
                                    },
                                )
                            }
                        }
                        
                        // A null trip list makes formattedTrips null, which is skipped below.
                        tile
                    }?.let { it.toPersistentList() }

                    // One Date feeds both strings, so the visible and spoken times always match.
                    val currentTime = Date()
                    val lastUpdated = when {
                        // At 14:05:09 this gives "14:05:09" in 24-hour mode or "2:05:09pm" in
                        // 12-hour mode; lowercase only changes the AM/PM marker, which
                        // Locale.ENGLISH keeps in English.
                        is24Hour -> SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(currentTime).lowercase()
                        else -> SimpleDateFormat("h:mm:ssa", Locale.ENGLISH).format(currentTime).lowercase()
                    }
                    val lastUpdatedContentDescription = when {
                        // Spaces replace colons for screen readers; 14:05:09 in 12-hour mode
                        // becomes "2 05 09 pm".
                        is24Hour -> SimpleDateFormat("HH mm ss", Locale.ENGLISH).format(currentTime).lowercase()
                        else -> SimpleDateFormat("h mm ss a", Locale.ENGLISH).format(currentTime).lowercase()
                    }

                    // The state is left unchanged when no trip list was received
                    if (formattedTrips != null) {
                        // uiEvents is passed as its current value, the same value the default
                        // would supply.
                        updateState(
                            trips = formattedTrips,
                            lastUpdated = lastUpdated,
                            lastUpdatedContentDescription = lastUpdatedContentDescription,
                            uiEvents = _uiState.value.uiEvents,
                        )
                    }
                }
        }
    }

    /**
     * Stops polling for on-demand trips.
     */
    fun stopPolling() {
        // Cancelling a null job does nothing; any exception is logged at debug level and not
        // rethrown.
        try {
            pollingJob?.cancel()
        } catch (e: Exception) {
            AppLogger.d(e, "pollingJob cancellation error")
        }
    }

    /**
     * Formats trip times for display.
     */
    private fun formatTripTimes(date: Date): Pair<String, String> {
        // New formatters are built on every call, and is24Hour is read at that moment.
        val formatter = SimpleDateFormat("EEE d MMM", Locale.ENGLISH)
        val contentDescriptionFormatter = SimpleDateFormat("EEEE d MMM", Locale.ENGLISH)
        val timeFormatter = SimpleDateFormat(if (is24Hour) "HH:mm" else "h:mma", Locale.ENGLISH)
        // Both dates use the system zone, so a trip counts as "today" by the device's local
        // calendar day.
        val today = LocalDate.now(ZoneId.systemDefault())
        val tripDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

        val time = timeFormatter.format(date).lowercase()

        // When the trip is today, both strings are the localized "today" text plus ", 3:30pm". On
        // other days, the visible text uses the short weekday and the spoken text the full
        // weekday, each followed by the day, the short month and the time.
        val displayText = when {
            today == tripDate -> resourcesSurface.format2(R.string.ondemand_home_today) + ", " + time
            else -> formatter.format(date) + ", " + time
        }

        val contentDescription = when {
            today == tripDate -> resourcesSurface.format2(R.string.ondemand_home_today) + ", " + time
            else -> contentDescriptionFormatter.format(date) + ", " + time
        }

        // The first value is the on-screen text and the second the spoken text.
        return displayText to contentDescription
    }

}
