/*
 * Builds a DallaLixInfoApiClient from AppConfig before each test and queries the server's fixed
 * data in two ways. One is searchLocations; the other is the Retrofit service from transportApi,
 * whose calls run synchronously through execute.
 */
package app.factory

import app.cyrarix.AppFeature
import app.di7.AppConfig
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.TripPlannerSearchRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StandInServerRule

/** The travel information client against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DallaLixInfoApiClientStandInTest {

    @get:Rule
    val server = StandInServerRule()
    private lateinit var client: DallaLixInfoApiClient

    @Before
    fun start() {
        client = DallaLixInfoApiClient(AppConfig(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun stopSearchFindsTheStopsMatchingTheTypedName() {
        // With an empty mode filter, both matching locations come back in the server's order, and
        // !! fails the test on a null answer.
        val found = client.searchLocations("market", intArrayOf(), AppFeature.TRIP_PLANNER, true)!!.locations.map { it.disassembledName }
        assertEquals(listOf("Market Square Station", "Market Square, Stand B"), found)
        // Only stops with a service of the asked mode (5: bus).
        assertEquals(listOf("200110"), client.searchLocations("market", intArrayOf(5), AppFeature.TRIP_PLANNER, true)!!.locations.map { it.id })
    }

    @Test
    fun departuresOfTheAskedStopComeAfterTheAskedTime() {
        // The positional strings are the endpoint path, a date, a time of 0801, the stop id and
        // the request options, with the departure-board feature's value sent alongside.
        val events = client.transportApi().getDepartureInfo("trip/v1/departure-list-request", "20261216", "0801", "200010", "",
            "dep", "stop", "stopEvents", "4", "ota-android", AppFeature.DEPARTURE_BOARD.value, null).execute().body()!!.stopEvents!!
        // Sydney is UTC+11 in December: the first T1 run after 08:01 leaves at 08:15.
        assertEquals("2026-12-15T21:15:00Z", events.first().departureTimePlanned)
        // Every departure returned for this stop is on line T1.
        assertTrue(events.all { it.transportation!!.id == "T1" })
    }

    @Test
    fun tripsBetweenTheAskedPlacesChangeWhereTheLinesMeet() {
        val request = TripPlannerSearchRequest("200220", 0.0, 0.0, "Exhibition", "200030", 0.0, 0.0, "Hillview",
            "2026-12-16T08:03:00+11:00", TripPlannerSearchRequest.Preferences(100, 100, 5, 5), TripPlannerSearchRequest.Filters(false, false, listOf("ALL")), true, emptyList(), "ota-android")
        val trips = client.transportApi().planTrip("trip/v1/trip-request", AppFeature.TRIP_PLANNER.value, "ota-android", request)
            .execute().body()!!.mapToDomain()
        // Three journeys come back, and the first has two legs, so it changes once where the lines
        // meet.
        assertEquals(3, trips.size)
        assertEquals(2, trips.first().legs.size)
    }
}
