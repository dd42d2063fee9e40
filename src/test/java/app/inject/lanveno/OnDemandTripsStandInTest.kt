/*
 * Drives the on-demand trip API through the providers the app uses to build it, with each call
 * answered under StandInServerRule. The repository helper builds ApplicationModule from the
 * Robolectric application and passes a plain OkHttpClient and Gson through NetworkServiceProvider.
 * It then casts what ApiServiceProvider returns to TripApi. The first test takes one trip through
 * request, booking, lookup, listing and cancelling, and the second checks that listing filters by
 * status.
 */
package app.inject.lanveno

import app.ui.events.OnDemandStatus
import au.com.lansaria.ondemand.data.remote.model.trip.booking.TripBookingRequest
import au.com.lansaria.ondemand.data.remote.model.trip.booking.TripCancelBookingRequest
import au.com.lansaria.ondemand.data.remote.model.trip.request.Destination
import au.com.lansaria.ondemand.data.remote.model.trip.request.Origin
import au.com.lansaria.ondemand.data.remote.model.trip.request.TripRequest
import com.google.gson.Gson
import dagger.internal.Factory
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StandInServerRule

/** The on-demand trip repository, built by the app's providers, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnDemandTripsStandInTest {

    /**
     * As a JUnit rule it wraps each test, so the server is in place before repository() makes any
     * call.
     */
    @get:Rule
    val server = StandInServerRule()

    private fun repository(): app.remote.TripApi {
        val module = ApplicationModule(RuntimeEnvironment.getApplication())
        // The Factory lambdas take the place of the injected providers; each get() builds a new
        // client or Gson.
        val network = NetworkServiceProvider(module, Factory { OkHttpClient() }, Factory { Gson() })
        return ApiServiceProvider(module, network).get() as app.remote.TripApi
    }

    @Test
    fun aRequestedTripIsBookedListedAndCancelled() = runBlocking {
        val trips = repository()
        // Takes the first offer for a short origin-to-destination request; its tripId and
        // proposalId are what booking needs.
        val offer = trips.requestTrip(
            TripRequest("tpa-1", Origin(-33.8170, 151.1020), Destination(-33.8150, 151.1000),
                "2026-12-17T07:30:00+11:00", null, emptyList(), false, "ADULT")
        ).trips.first()
        // The requested time carries a local offset, while the offer's departure comes back in
        // UTC.
        assertEquals("2026-12-16T20:40:00Z", offer.departureTime)

        // single() also asserts that exactly one trip was booked, and its id is used for every
        // later call.
        val booked = trips.bookTrip(TripBookingRequest(offer.tripId!!, offer.proposalId!!, "tpa-1")).trips.single()
        assertEquals(OnDemandStatus.BOOKED, trips.getTripDetails(booked).status)
        assertTrue(trips.listTrips(listOf("BOOKED")).tripBookings.any { it.tripId == booked })

        assertTrue(trips.cancelBooking(TripCancelBookingRequest(booked)).success)
        assertEquals(OnDemandStatus.CANCELLED, trips.getTripDetails(booked).status)
        // Cancelling an already cancelled booking reports failure rather than succeeding a second
        // time.
        assertFalse(trips.cancelBooking(TripCancelBookingRequest(booked)).success)
    }

    @Test
    fun listingKeepsOnlyTheAskedStatuses() = runBlocking {
        val done = repository().listTrips(listOf("COMPLETED")).tripBookings
        // Comparing against a one-item list means exactly one booking comes back, and it has the
        // asked status.
        assertEquals(listOf("COMPLETED"), done.map { it.onDemandStatus })
    }
}
