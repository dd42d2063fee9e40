package app.booking.trip

import android.text.format.DateFormat
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.collections.persistent.toPersistentList
import app.ui.compose.AlertDialogData
import app.ui.compose.ComposableItem
import app.ui.compose.ContentWithFullScreenLoadingIndicator
import app.ui.compose.ListAlignment
import app.ui.compose.RadioButtonGroup
import app.ui.compose.PrimaryButton as primaryButton
import app.ui.events.BookingConfirmNavigator
import app.ui.events.ConsumeUserEventFunction
import app.ui.events.FinishActivityAction
import app.ui.events.PopBackStackAction
import app.ui.events.TripsDtoHandler
import app.ui.theme.AppColors
import app.util.formatDateTime
import app.util.formatTime
import au.com.lansaria.ondemand.domain.model.trip.request.TripsDTO
import au.com.lansaria.ondemand.domain.model.trip.request.getDropOffPoint
import au.com.lansaria.ondemand.domain.model.trip.request.getOrgDestCurve
import au.com.lansaria.ondemand.domain.model.trip.request.getPickUpPoint
import au.com.lansaria.ondemand.ui.lanveno.bookmyride.BookingRequestDTO
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

@Composable
fun BookMyRideScreen(uiState: BookMyRideUiState,
                     ctaAction: TripsDtoHandler,
                     consumeUiEvent: ConsumeUserEventFunction,
                     backAction: PopBackStackAction,
                     closeAction: FinishActivityAction,
                     navigateToBookingConfirmScreen: BookingConfirmNavigator) {

    // Enabled unconditionally, so while this screen is composed every system back press calls
    // backAction instead of the default back behaviour.
    BackHandler(enabled = true) { backAction() }

    // rememberUpdatedState lets the effect below call the newest navigator from the latest
    // recomposition, without restarting the effect when only this lambda changes.
    val navigateState = rememberUpdatedState(newValue = navigateToBookingConfirmScreen)
    // Keyed on the event object, so the effect runs again each time a different event arrives, and
    // also when the event becomes null, where handleUiEvents does nothing.
    LaunchedEffect(uiState.uiEvents) {
        handleUiEvents(uiState, consumeUiEvent, backAction, closeAction, navigateState)
    }

    // While bookingRequest is null nothing is drawn at all, not even the loading overlay.
    uiState.bookingRequest?.let {
        BookMyRideScreenContent(uiState.showLoading,
                it,
                uiState.alertDialogData,
                backAction,
                closeAction,
                ctaAction)
    }
}

/**
 * Runs the action for one pending event and then passes that event to consumeUiEvent, so it is not
 * handled again when the effect reruns.
 */
private fun handleUiEvents(uiState: BookMyRideUiState,
                           consumeUiEvent: ConsumeUserEventFunction,
                           backAction: PopBackStackAction,
                           closeAction: FinishActivityAction,
                           navigateState: State<BookingConfirmNavigator>) {
    // A null event means nothing is pending, and consumeUiEvent is not called.
    uiState.uiEvents?.let {
        when (it) {
            is BookingUiEvent.Dismiss -> {
                // Dismiss goes through backAction, the same action the system back press uses.
                backAction()
            }
            is BookingUiEvent.Cancel -> {
                // Cancel uses closeAction rather than backAction.
                closeAction()
            }
            is BookingUiEvent.Confirm -> {
                // Reads .value at call time, so the navigator used is the one from the latest
                // recomposition.
                navigateState.value(it.bookingConfirmDTO)
            }
        }
        // Called for every event type, and only after its action has run.
        consumeUiEvent(it)
    }
}

@Composable
fun BookMyRideScreenContent(showLoading: Boolean,
                            bookingRequest: BookingRequestDTO,
                            alertDialogData: AlertDialogData?,
                            backAction: PopBackStackAction,
                            closeAction: FinishActivityAction,
                            ctaAction: TripsDtoHandler) {

    // Holds the last non-null dialog data received. It starts as a default AlertDialogData() and
    // is never reset when alertDialogData later becomes null.
    var bookMyRideAlertDialogData by remember { mutableStateOf(AlertDialogData()) }

    ContentWithFullScreenLoadingIndicator(modifier = Modifier,
            showOverlay = showLoading,
            loadingIndicatorAccessibilityDescription = stringResource(id = R.string.scanning_qr_code),
            content = {
                if (alertDialogData != null) {
                    // Copied only when non-null, so a later null leaves the previous dialog data
                    // in place.
                    bookMyRideAlertDialogData = alertDialogData
                }

                BookMyRideScaffold(backAction) {
                    // ErrorScreenContent is placed after BookingView in this Box, so it is drawn
                    // on top of the booking view.
                    Box(modifier = Modifier.fillMaxSize()) {
                        BookingView(bookingRequest,
                                showLoading,
                                ctaAction)

                        ErrorScreenContent(errorAlertDialogData = bookMyRideAlertDialogData,
                                modifier = Modifier,
                                closeAction = closeAction)
                    }
                }
            })

}

/**
 * Shows the map for the currently selected trip, with a fixed-height panel over its lower part.
 * The panel holds a scrolling trip list and the book button, and the button sends the selected
 * trip to ctaAction.
 */
@Composable
fun BookingView(bookingRequest: BookingRequestDTO,
                showLoading: Boolean,
                ctaAction: TripsDtoHandler) {
    // Precondition: trips must not be empty, or first() throws NoSuchElementException. The
    // selection starts at the first trip and survives recomposition. It is reset to the first trip
    // whenever the first trip in the list changes, because that trip is the remember key.
    val selectedTrip = remember(bookingRequest.trips.first()) { mutableStateOf(bookingRequest.trips.first()) }

    val singleTripBottomViewHeight = 308
    val multipleTripBottomViewHeight = 375

    // Example: one trip gives 308 and two or more give 375. The same value goes to BookMyRideMap
    // and sets the panel height in dp.
    val bottomViewHeight = if (bookingRequest.trips.size == 1) singleTripBottomViewHeight else multipleTripBottomViewHeight

    Box(modifier = Modifier.fillMaxSize()) {
        // Rebuilt from selectedTrip, so picking another trip in the list moves the pickup,
        // drop-off and curve on the map.
        BookMyRideMap(
                selectedTrip.value.getPickUpPoint(),
                selectedTrip.value.getDropOffPoint(),
                selectedTrip.value.getOrgDestCurve(),
                bottomViewHeight
        )
        // Aligned to the bottom of the Box, so this panel covers the lower part of the map.
        Column(modifier = Modifier
                .background(Color.White)
                .fillMaxWidth()
                .height(bottomViewHeight.dp)
                .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top) {
            val tripsScrollState = rememberScrollState()

            SelectARideTitle()
            // weight(1f) gives the list whatever height is left after the title, disclaimer and
            // button. Only the list scrolls, so the button stays visible even with many trips.
            Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(tripsScrollState)) {
                Trips(bookingRequest, selectedTrip.value) {
                    selectedTrip.value = it
                }
            }
            LansaRiaDisclaimer()
            // The lambda reads selectedTrip.value at tap time, so it sends whichever trip is
            // selected when the button is pressed.
            BookRideCTA(showLoading, {
                ctaAction(selectedTrip.value)
            }, bookingRequest.passengerCount)

        }
    }
}

@Composable
fun BookRideCTA(showLoading: Boolean,
                ctaAction: () -> Unit,
                passengerCount: Int) {
    // passengerCount both picks the plural form of book_ride and fills its format argument.
    primaryButton(
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 25.dp),
            onClick = ctaAction,
            text = if (showLoading) {
                pluralStringResource(id = R.plurals.book_ride, passengerCount, passengerCount)
            } else {
                pluralStringResource(id = R.plurals.book_ride, passengerCount, passengerCount)
            }
    )
}

@Composable
fun DropOffInfo(trip: TripsDTO) {
    val currentContext = LocalContext.current
    // The time follows the device's 12/24-hour setting.
    val use24HourFormat = DateFormat.is24HourFormat(currentContext)

    // A null arrivalTime gives an empty string, so the label still shows, just without a time.
    val formattedTime = trip.arrivalTime?.let {
        it.formatTime(use24HourFormat)
    } ?: ""

    Text(text = stringResource(id = R.string.arriving_at, formattedTime),
            style = MaterialTheme.typography.caption.copy(color = AppColors.SecondaryTextColor))
}

@Composable
fun PickUpLocation(trip: TripsDTO) {
    // A null pickup or description becomes an empty string. Long descriptions are cut to two lines
    // with an ellipsis.
    Text(text = stringResource(id = R.string.pickup_from, trip.pickup?.description ?: ""),
            style = MaterialTheme.typography.caption.copy(color = AppColors.PrimaryTextColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2)
}

@Composable
fun PickUpTime(trip: TripsDTO) {
    val currentContext = LocalContext.current
    val use24HourFormat = DateFormat.is24HourFormat(currentContext)

    // Declared var because it is replaced below with a date-and-time string when the trip is not
    // today.
    var formattedTime = trip.departureTime?.let {
        it.formatTime(use24HourFormat)
    } ?: ""

    val departureTime = trip.departureTime
    if (departureTime != null) {
        // departureTime must be an ISO zoned date-time string, otherwise parse throws
        // DateTimeParseException. It is moved to the device zone before taking the date, so the
        // comparison with LocalDate.now(), also in the device zone, uses the same calendar. Near
        // midnight this conversion can change the day.
        val tripDate = ZonedDateTime.parse(departureTime, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                .withZoneSameInstant(ZoneId.systemDefault())
                .toLocalDate()
        val currentDate = LocalDate.now()

        if (tripDate != currentDate) {
            // For any other day, the text is the date in the "d MMM" pattern (day number and short
            // month name), a space, then the time.
            formattedTime = departureTime.formatDateTime("d MMM") + " " + departureTime.formatTime(use24HourFormat)
        }
        // else time only
    }

    Text(text = stringResource(id = R.string.pickup_at, formattedTime),
            style = MaterialTheme.typography.body2.copy(color = AppColors.PrimaryTextColor))
}

@Composable
fun PriceInfo(trip: TripsDTO) {
    // Float division converts cents to units, e.g. 1250 becomes 12.5. How many decimals are shown
    // depends on the format in the string resource.
    Text(
            modifier = Modifier.padding(horizontal = 10.dp),
            text = stringResource(id = R.string.book_a_ride_price, (trip.priceInCents / 100f)),
            style = MaterialTheme.typography.h5.copy(color = AppColors.PrimaryTextColor, fontSize = 18.sp, fontWeight = FontWeight.Normal),
    )
}

@Composable
fun SelectARideTitle() {
    Box(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 18.dp),
            contentAlignment = Alignment.Center) {
        Text(
                text = stringResource(id = R.string.select_a_ride_for_my_booking),
                style = MaterialTheme.typography.h5.copy(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        )
    }
}

@Composable
fun LansaRiaDisclaimer() {
    Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 30.dp),
            verticalAlignment = Alignment.CenterVertically) {
        // contentDescription is null, so accessibility services skip the image and rely on the
        // text beside it.
        Image(painter = painterResource(id = R.drawable.transport_connect), contentDescription = null)

        Text(text = stringResource(id = R.string.transport_connect),
                modifier = Modifier.padding(start = 5.dp),
                style = MaterialTheme.typography.caption
        )
    }
}

@Composable
fun Trips(bookingRequest: BookingRequestDTO,
          selectedTrip: TripsDTO,
          onTripSelectionChanged: (tripsDTO: TripsDTO) -> Unit) {
    // The click handler below calls onTripSelectionChanged through .value, so it always uses the
    // callback from the latest composition.
    val tripSelectionChangedAction = rememberUpdatedState(newValue = onTripSelectionChanged)
    // Builds one ComposableItem per trip, in list order, keyed by proposalId. A null id becomes an
    // empty string, so trips with no id share the same key.
    val trips = buildList {
        bookingRequest.trips.forEach {
            add(
                    ComposableItem(it.proposalId ?: "") {
                        // The details column takes the remaining width through weight, and the
                        // price sits at the right at its own width.
                        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            Column(modifier = Modifier.weight(1f),
                                    horizontalAlignment = Alignment.Start,
                                    verticalArrangement = Arrangement.spacedBy(5.dp)) {
                                PickUpTime(it)
                                PickUpLocation(it)
                                DropOffInfo(it)
                            }

                            PriceInfo(it)
                        }
                    })
        }
    }
    RadioButtonGroup(
            options = trips.toPersistentList(),
            selectedItemId = selectedTrip.proposalId,
            hasError = false,
            onItemClick = {
                bookingRequest.trips.forEach { trips ->
                    if (it == trips.proposalId) {
                        // Runs for each trip whose proposalId equals the clicked id. If ids
                        // repeat, the callback fires once per match, and the last matching trip
                        // ends up selected.
                        tripSelectionChangedAction.value(trips)
                    }
                }
            },
            alignment = ListAlignment.LEFT_ALIGN)
}
