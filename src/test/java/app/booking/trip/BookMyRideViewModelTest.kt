/*
 * Drives BookMyRideViewModel through user events against the HTTP server run by StandInServerRule
 * and watches uiState until the booking settles. Each test first asks the same TripApi for trips
 * for the fixed request and books the first offer, so the booked offer is one the server itself
 * returned. The services share a DispatcherProvider that overrides nothing, string lookups come
 * back as "text-" plus the id, and tracked events collect into a list. Results arrive
 * asynchronously, so awaitState polls instead of asserting at once.
 */
package app.booking.trip

import android.os.Looper
import app.analytics.EventTracker
import app.booking.BookingService
import app.booking.OnDemandTripService
import app.coroutines.DispatcherProvider
import app.inject.lanveno.ApiServiceProvider
import app.inject.lanveno.ApplicationModule
import app.inject.lanveno.NetworkServiceProvider
import app.remote.TripApi
import app.strings.StringFormatter
import au.com.lansaria.ondemand.domain.model.trip.request.DestinationDTO
import au.com.lansaria.ondemand.domain.model.trip.request.OriginDTO
import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestDTO
import au.com.lansaria.ondemand.ui.lanveno.bookmyride.BookingRequestDTO
import com.google.gson.Gson
import dagger.internal.Factory
import errors.DomainExceptionMapper
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServerRule

/** Booking a requested on-demand ride from the book-my-ride screen's view model, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BookMyRideViewModelTest {

    /**
     * The rule runs the server for each test and exposes server.data, which the second test
     * changes to alter the answer to a booking.
     */
    @get:Rule
    val server = StandInServerRule()

    /**
     * Each tracker call appends the event name and its attribute map in call order, so comparing
     * the whole list also shows that nothing else was tracked.
     */
    private val tracked = mutableListOf<Pair<String, Map<String, String>>>()
    /**
     * The same request is sent to requestTrip to get the offer and is then handed to the view
     * model.
     */
    private val tripRequest = TripRequestDTO("tpa-1", OriginDTO(-33.8170, 151.1020), DestinationDTO(-33.8150, 151.1000),
        "2026-12-17T07:30:00+11:00", null, emptyList(), false, "ADULT")

    /**
     * Builds the API the way the injection classes do, with a plain OkHttpClient and Gson supplied
     * through Dagger Factory lambdas. If the provider yields a different service type, the cast to
     * TripApi throws ClassCastException.
     */
    private fun tripApi(): TripApi {
        val module = ApplicationModule(RuntimeEnvironment.getApplication())
        val network = NetworkServiceProvider(module, Factory { OkHttpClient() }, Factory { Gson() })
        return ApiServiceProvider(module, network).get() as TripApi
    }

    private fun viewModel(api: TripApi, request: BookingRequestDTO): BookMyRideViewModel {
        // An object that implements DispatcherProvider with no overrides uses only the interface's
        // default members.
        val dispatchers = object : DispatcherProvider {}
        return BookMyRideViewModel(
            StringFormatter { id, _ -> "text-$id" },
            BookingService(DomainExceptionMapper(), dispatchers, api),
            OnDemandTripService(dispatchers, api),
            EventTracker { event, attributes -> tracked += event to attributes },
            request,
            tripRequest
        )
    }

    /**
     * Returns the first state that satisfies done, or whatever state holds after ten seconds, so a
     * timeout surfaces in the caller's assertions. Each pass runs the tasks queued on
     * Robolectric's main looper, which does not run them by itself, and then sleeps 20 ms so work
     * on other threads can progress.
     */
    private fun awaitState(model: BookMyRideViewModel, done: (BookMyRideUiState) -> Boolean): BookMyRideUiState {
        val until = System.currentTimeMillis() + 10_000
        while (!done(model.uiState.value) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return model.uiState.value
    }

    @Test
    fun theChosenRideIsBookedAndConfirmed() {
        val api = tripApi()
        // requestTrip suspends, so runBlocking waits for its answer, and the first trip offered
        // becomes the ride to book.
        val offer = runBlocking { api.requestTrip(tripRequest.mapToTripRequest()) }.trips.first()
        val model = viewModel(api, BookingRequestDTO(1, listOf(offer), "tpa-1", isPriority = true, isExpress = false))

        model.onUserEvent(TripEvent.FetchTrip(offer, "tpa-1"))
        // A failed booking also ends the wait, and the cast on the next line then fails at once
        // instead of after the full timeout.
        val state = awaitState(model) { it.uiEvents != null || it.alertDialogData != null }

        // The cast fails if the event is null or any BookingUiEvent other than Confirm.
        val confirm = state.uiEvents as BookingUiEvent.Confirm
        assertEquals(offer.tripId, confirm.bookingConfirmDTO.tripId)
        assertNull(state.alertDialogData)
        // a concession (priority) booking is reported once the booking went through
        assertEquals(listOf("on_demand" to mapOf("booking_ride_selection" to "Concession")), tracked)
    }

    @Test
    fun aBookingAnsweredWithNoTripsStopsLoading() {
        val api = tripApi()
        val offer = runBlocking { api.requestTrip(tripRequest.mapToTripRequest()) }.trips.first()
        val model = viewModel(api, BookingRequestDTO(1, listOf(offer), "tpa-1", isPriority = false, isExpress = false))
        // the booking service takes the request but its answer lists no trips
        server.data.onDemandBookingsAnswerNoTrips = true
        model.onUserEvent(TripEvent.FetchTrip(offer, "tpa-1"))
        // Loading is already on right after onUserEvent returns and before the looper is run, so
        // it is set synchronously.
        assertTrue(model.uiState.value.showLoading)

        // An answer listing no trips ends loading without producing any ui event.
        val state = awaitState(model) { !it.showLoading }
        assertFalse(state.showLoading)
        assertNull(state.uiEvents)
    }

    @Test
    fun aRideThatCannotBeBookedShowsAnErrorAndStopsLoading() {
        val api = tripApi()
        val offer = runBlocking { api.requestTrip(tripRequest.mapToTripRequest()) }.trips.first()
        val model = viewModel(api, BookingRequestDTO(1, listOf(offer), "tpa-1", isPriority = false, isExpress = false))
        model.onUserEvent(TripEvent.FetchTrip(offer, "tpa-1"))
        // Waiting for the first confirm makes sure the server has taken the offer before
        // TripEvent.Retry books it again.
        awaitState(model) { it.uiEvents != null }

        // the proposal is used up: booking it again, the server answers that the trip is no longer valid
        model.onUserEvent(TripEvent.Retry)
        val state = awaitState(model) { it.alertDialogData != null }

        val dialog = state.alertDialogData!!
        assertTrue(dialog.showDialog)
        assertFalse(state.showLoading)
        // The title is the formatter's "text-" plus a resource id, which ties the error to one
        // particular string without loading resources.
        assertEquals("text-2131954457", dialog.title)

        // dismissing the dialog clears it and keeps the rest of the state
        model.onUserEvent(TripEvent.Reset)
        assertNull(model.uiState.value.alertDialogData)
    }
}
