/*
 * Drives the booking confirmation screen by repeatedly fetching trip details and turning each
 * result into a single immutable UI state exposed as a StateFlow. A polling coroutine built on a
 * channelFlow feeds each trip update into a mapping step that formats times and fare, then picks
 * either a status dialog or a details refresh by trip status. Errors in the flow restart polling
 * with one fewer retry until none remain, then show an error dialog and log an analytics event.
 * Lifecycle callbacks stop polling on pause and clearing and restart it on resume, and every state
 * change goes through updateState.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm

import app.analytics.EventTracker
import app.booking.BookingCancelUseCase
import app.booking.GetTripDetailsUseCase
import app.booking.PollTripDetailsLoop
import app.ui.events.BookingOrigin
import au.com.lansaria.ondemand.domain.model.trip.booking.BookingCancelRequest
import kotlinx.coroutines.flow.channelFlow
import app.booking.ServiceAreaRepository
import errors.ApiException
import errors.ServiceException
import logging.Logger
import app.strings.StringFormatter
import app.ui.compose.AlertDialogData
import app.ui.events.OnDemandStatus
import bookingconfirm.map.BookingConfirmUiState
import app.util.formatDateTime
import app.util.formatTime
import au.com.lansaria.ondemand.R
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * Serves both as a ViewModel and as a lifecycle observer, so the hosting screen can pause and
 * resume polling; use24HourClock selects both the displayed trip times and the last-updated stamp
 * format.
 */
class BookingConfirmViewModel(
    internal val resourcesSurface: StringFormatter,
    private val analyticsComponent: EventTracker,
    private val getTripDetailsUseCase: GetTripDetailsUseCase,
    internal val cancelTripBookingUseCase: BookingCancelUseCase,
    private val getFirebaseRemoteConfigUseCase: ServiceAreaRepository,
    internal val bookingConfirmDTO: BookingConfirmDTO,
    val use24HourClock: Boolean,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Holds the one source of UI state; only updateState writes it, and the screen reads the
     * read-only view below.
     */
    private val _state = MutableStateFlow(BookingConfirmUiState())
    val state: StateFlow<BookingConfirmUiState> = _state.asStateFlow()

    /**
     * Maps screen events to state changes; dialog buttons built in this class call back into here,
     * so dialogs and events form a small loop.
     */
    fun onUserEvent(userEvents: BookingEvent) {
        when (userEvents) {
            BookingEvent.ConfirmedEvent.INSTANCE -> {
                updateState(bookingState = BookingState.DetailsState(null, null))
            }
            BookingEvent.CancelledEvent.INSTANCE -> {
                // The dialog is cleared first; the second call then reads that cleared value as
                // its default, so both changes stick.
                updateState(alertDialogData = null)
                updateState(bookingState = BookingState.DetailsState(null, null))
            }
            // Makes no state change at all, so whatever dialog data is present stays in state.
            BookingEvent.DismissEvent.INSTANCE -> Unit
            BookingEvent.FailedEvent.INSTANCE -> {
                viewModelScope.launch {
                    // Sends a cancel request for this trip; the result is not read, and the call
                    // is tied to viewModelScope, so it stops if the ViewModel is cleared.
                    cancelTripBookingUseCase.cancelBooking(BookingCancelRequest(bookingConfirmDTO.tripId))
                }
            }
            // The primary button raises CancelledEvent, the secondary raises FailedEvent, and
            // dismissing raises InitialEvent again, which rebuilds this same dialog.
            BookingEvent.InitialEvent.INSTANCE -> {
                // Turns off the spinner so the retry dialog is not shown over a loading indicator.
                updateState(
                    showLoading = false,
                    alertDialogData = AlertDialogData(
                        resourcesSurface.format2(R.string.something_went_wrong),
                        resourcesSurface.format2(R.string.please_try_again),
                        showDialog = true,
                        confirmButtonText = resourcesSurface.format2(R.string.retry),
                        confirmButtonAction = { onUserEvent(BookingEvent.CancelledEvent.INSTANCE) },
                        dismissButtonText = resourcesSurface.format2(R.string.cancel_booking),
                        dismissButtonAction = { onUserEvent(BookingEvent.FailedEvent.INSTANCE) },
                        onDismissRequest = { onUserEvent(BookingEvent.InitialEvent.INSTANCE) },
                    )
                )
            }
        }
    }

    /**
     * Refers to at most one live polling coroutine; startPolling replaces it and cancelPolling
     * stops it.
     */
    private var pollingJob: Job? = null

    init {
        // Polling starts as soon as the ViewModel exists, with the same retry budget of 2 that
        // onResume uses.
        startPolling(2)
    }

    /**
     * Retry budget example: starting at 2, a failure restarts with 1, a second with 0, and a third
     * shows the error dialog, so three failures in a row are needed; a successful poll resets this
     * run's counter to 2.
     */
    fun startPolling(retriesRemaining: Int) {
        // shared by the success and error handlers of this polling run
        var retries = retriesRemaining
        // Stops any earlier run first, so repeated calls from init, onResume or a retry never
        // leave two pollers updating state.
        cancelPolling()

        pollingJob = viewModelScope.launch {
            // The spinner shows only on a first load; a restart after resume or retry keeps the
            // existing details visible.
            if (_state.value.tripDetails == null) {
                updateState(showLoading = true)
            }

            channelFlow {
                // The loop object is invoked with the producer scope, and each trip result it
                // sends there reaches onEach below; the interval passed is the remote config value
                // multiplied by 1000.
                PollTripDetailsLoop(
                    getTripDetailsUseCase,
                    bookingConfirmDTO.tripId,
                    1000 * getFirebaseRemoteConfigUseCase.getTimeoutMillis(),
                )(this)
            }
                .onEach { tripDetails ->
                    // reset retries after a successful poll
                    retries = 2

                    // Builds the display model from the raw trip; a departure string that does not
                    // parse as an ISO zoned date-time throws here and is handled by the catch
                    // below like a failed poll.
                    val displayBookingConfirmDTO = with(tripDetails) {
                        val arrivalTimeString = arrivalTime.formatTime(use24HourClock)

                        // Departure is converted to the device time zone before its date is taken,
                        // so a trip just after midnight elsewhere is judged by local date.
                        val departureTimeString = this@with.departureTime.let { departureTime ->
                            val localDate =
                                ZonedDateTime.parse(departureTime, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                                    .withZoneSameInstant(ZoneId.systemDefault())
                                    .toLocalDate()
                            // Same local day shows the time only; any other day adds the date from
                            // the pattern, joined as "date, time".
                            if (localDate == LocalDate.now()) {
                                tripDetails.departureTime.formatTime(use24HourClock)
                            } else {
                                val todayString = this@with.departureTime.formatDateTime("EEE d MMM")
                                val startTimeFormatted =
                                    tripDetails.departureTime.formatTime(use24HourClock)
                                "$todayString, $startTimeFormatted"
                            }
                        }
                        // Fare is passed to the string resource in whole currency units, for
                        // example 1250 cents becomes 12.5.
                        BookingConfirmScreenTripDTO(
                            onDemandStatus = status,
                            passengers = passengerCount,
                            arrivalTimeFormatted = arrivalTimeString,
                            departureTimeFormatted = departureTimeString,
                            pickUpLocation = pickUpLocation,
                            dropOffLocation = dropOffLocation,
                            costFormatted = resourcesSurface.format2(
                                R.string.label_ride_fare,
                                tripDetails.costInCents * 0.01
                            ),
                            label = licensePlate,
                        )
                    }

                    // One Date is used for both strings, so the visible stamp and its
                    // accessibility text always name the same moment.
                    val timeNow = Date()
                    // Example at 14:05:09: 24-hour gives "14:05:09", 12-hour gives "2:05:09PM"
                    // lowercased to "2:05:09pm"; Locale.ENGLISH keeps the AM/PM marker English.
                    val timeString = if (use24HourClock) {
                        SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
                    } else {
                        SimpleDateFormat("h:mm:ssa", Locale.ENGLISH)
                    }.format(timeNow).lowercase()

                    // Same moment with spaces instead of colons, for example "2 05 09 pm", used as
                    // the content description for screen readers.
                    val timeContentDescription = if (use24HourClock) {
                        SimpleDateFormat("HH mm ss", Locale.ENGLISH)
                    } else {
                        SimpleDateFormat("h mm ss a", Locale.ENGLISH)
                    }.format(timeNow).lowercase()

                    val lastUpdateTime = Pair(timeString, timeContentDescription)

                    when (tripDetails.status) {
                        // For these three statuses only a dialog is shown; tripDetails and the
                        // last-updated stamp are not refreshed on these polls.
                        OnDemandStatus.DRIVER_EN_ROUTE -> {
                            updateState(
                                showLoading = false,
                                alertDialogData = AlertDialogData(
                                    title = resourcesSurface.format2(R.string.trip_status_dialog_title_driver_en_route),
                                    message = resourcesSurface.format2(R.string.trip_status_dialog_description_driver_en_route),
                                    showDialog = true,
                                    confirmButtonText = resourcesSurface.format2(R.string.got_it_action),
                                    confirmButtonAction = {
                                        onUserEvent(BookingEvent.ConfirmedEvent.INSTANCE)
                                    }
                                )
                            )
                        }

                        OnDemandStatus.IN_TRANSIT -> {
                            updateState(
                                showLoading = false,
                                alertDialogData = AlertDialogData(
                                    title = resourcesSurface.format2(R.string.trip_status_dialog_title_in_transit),
                                    message = resourcesSurface.format2(R.string.trip_status_dialog_description_in_transit),
                                    showDialog = true,
                                    confirmButtonText = resourcesSurface.format2(R.string.got_it_action),
                                    confirmButtonAction = { onUserEvent(BookingEvent.CancelledEvent.INSTANCE) }
                                )
                            )
                        }

                        OnDemandStatus.AWAITING_PICKUP -> {
                            updateState(
                                showLoading = false,
                                alertDialogData = AlertDialogData(
                                    title = resourcesSurface.format2(R.string.trip_status_dialog_title_awaiting_pickup),
                                    message = resourcesSurface.format2(R.string.trip_status_dialog_description_awaiting_pickup),
                                    showDialog = true,
                                    confirmButtonText = resourcesSurface.format2(R.string.got_it_action),
                                    confirmButtonAction = { onUserEvent(BookingEvent.CancelledEvent.INSTANCE) }
                                )
                            )
                        }

                        // These statuses refresh the details and also set the tracking,
                        // bottom-height and cancel flags.
                        OnDemandStatus.COMPLETED,
                        OnDemandStatus.INCOMPLETE,
                        OnDemandStatus.CANCELLED,
                        -> {
                            updateState(
                                showLoading = false,
                                tripDetails = displayBookingConfirmDTO,
                                lastUpdated = lastUpdateTime.first,
                                lastUpdatedContentDescription = lastUpdateTime.second,
                                pollingInterval = (getFirebaseRemoteConfigUseCase.getTimeoutMillis() * 1000).toInt(),
                                showTracking = true,
                                bottomContentHeight = if (tripDetails.status == OnDemandStatus.IN_TRANSIT) 370 else 435,
                                showCancel = tripDetails.status != OnDemandStatus.IN_TRANSIT,
                            )
                        }

                        else -> {
                            // Any other status refreshes details and timing but leaves the
                            // tracking, height and cancel flags at their current values.
                            updateState(
                                showLoading = false,
                                tripDetails = displayBookingConfirmDTO,
                                lastUpdated = lastUpdateTime.first,
                                lastUpdatedContentDescription = lastUpdateTime.second,
                                pollingInterval = (getFirebaseRemoteConfigUseCase.getTimeoutMillis() * 1000).toInt(),
                            )
                        }
                    }
                }
                .catch { error ->
                    if (retries <= 0) {
                        // Reached only when this run's retry counter is zero or lower; the flow
                        // has already ended, so polling stays stopped until startPolling is called
                        // again.
                        val title = resourcesSurface.format2(R.string.refresh_trip_failed_title)
                        val message = resourcesSurface.format2(R.string.refresh_trip_failed_message)

                        // A ServiceException gets the service-error title and a network-check
                        // message; every other error uses the generic refresh-failed texts.
                        val (newTITle, newMessage) = when (error) {
                            is ServiceException -> {
                                Pair(
                                    resourcesSurface.format2(R.string.service_error_title),
                                    resourcesSurface.format2(R.string.additional_session_check_check_network)
                                )
                            }

                            else -> {
                                Pair(title, message)
                            }
                        }
                        // Only an ApiException reports its message; a null message or any other
                        // error type is tracked as "unknown_error".
                        val errorName = if (error is ApiException) error.message else "unknown_error"
                        analyticsComponent.track(
                            "on_demand",
                            mapOf("track_ride_error" to (errorName ?: "unknown_error"))
                        )
                        // The dialog's only button raises DismissEvent, which changes no state.
                        updateState(
                            showLoading = false,
                            alertDialogData = AlertDialogData(
                                title = newTITle,
                                message = newMessage,
                                showDialog = true,
                                confirmButtonText = resourcesSurface.format2(R.string.got_it_action),
                                confirmButtonAction = {
                                    onUserEvent(BookingEvent.DismissEvent.INSTANCE)
                                }
                            )
                        )
                    } else {
                        // Starts a fresh run with one fewer retry; that call cancels the current
                        // job first, then launches a new coroutine.
                        startPolling(retries - 1)
                    }
                }
                .collect()
        }
    }

    /**
     * Errors from cancellation are logged rather than rethrown, so lifecycle callbacks and
     * restarts do not fail here.
     */
    fun cancelPolling() {
        try {
            pollingJob?.cancel()
        } catch (e: Exception) {
            Logger.e(e, "pollingJob cancellation error")
        }
    }

    /**
     * Also stops polling when the ViewModel is cleared, so no trip updates arrive after that.
     */
    override fun onCleared() {
        cancelPolling()
    }

    /**
     * Polling stops while the screen is not in the foreground.
     */
    override fun onPause(owner: LifecycleOwner) {
        cancelPolling()
    }

    /**
     * Resumes with a full retry budget; startPolling cancels any run that init already started.
     */
    override fun onResume(owner: LifecycleOwner) {
        startPolling(2)
    }

    /**
     * Defaults to the on-demand flow until setOrigin replaces it.
     */
    private var origin: BookingOrigin = BookingOrigin.ON_DEMAND_FLOW

    fun setOrigin(origin: BookingOrigin) {
        this.origin = origin
    }

    /** The screen has handled the pending state event; it is cleared so it is not handled again. */
    fun consumeUserEvent() {
        updateState(bookingState = null)
    }

    interface Factory {
        /**
         * Takes only the per-screen booking data and clock preference.
         */
        fun create(
            bookingConfirmDTO: BookingConfirmDTO,
            use24HourClock: Boolean,
        ): BookingConfirmViewModel
    }

    // region BookingState updates
    internal fun updateState(
        showLoading: Boolean = _state.value.showLoading,
        alertDialogData: AlertDialogData? = _state.value.alertDialogData,
        bookingState: BookingState? = _state.value.uiEvents,
        tripDetails: BookingConfirmScreenTripDTO? = _state.value.tripDetails,
        lastUpdated: String = _state.value.lastUpdated,
        lastUpdatedContentDescription: String = _state.value.lastUpdatedContentDescription,
        pollingInterval: Int = _state.value.pollingInterval,
        showTracking: Boolean = _state.value.showTracking,
        bottomContentHeight: Int = _state.value.bottomContentHeight,
        showCancel: Boolean = _state.value.showCancel,
    ) {
        // Each parameter defaults to the current state value, so callers name only the fields they
        // change, and passing null explicitly clears a nullable field such as alertDialogData or
        // bookingState.
        _state.value = _state.value.copy(
            showLoading = showLoading,
            alertDialogData = alertDialogData,
            uiEvents = bookingState,
            tripDetails = tripDetails,
            lastUpdated = lastUpdated,
            lastUpdatedContentDescription = lastUpdatedContentDescription,
            pollingInterval = pollingInterval,
            showTracking = showTracking,
            bottomContentHeight = bottomContentHeight,
            showCancel = showCancel,
        )
        // Logs the complete state after every update.
        Logger.d("update = ${_state.value}")
    }

    // endregion
}
