package auth.di

import app.api.ServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import standin.server.StandInServerRule

/** The contactless account service interface, built as the app's repository builds it, against the stand-in server. */
class LanteRoApiStandInTest {

    @get:Rule
    val server = StandInServerRule()
    private lateinit var api: LanteRoApi
    private val auth = "Bearer session"

    @Before
    fun start() {
        // Runs before each test, so every test starts with a newly built service.
        api = ServiceFactory.createService("https://account.transit.example/api/mobile-ota/v1/", LanteRoApi::class.java, 30, 30)
    }

    @Test
    fun theSignedInUserSeesTheirAccountAndItsTrips() {
        val user = api.getUserInfo(auth, "profile-1001").execute().body()!!
        // single() fails the test unless the profile has exactly one account.
        val account = user.accounts!!.single().accountId!!

        val trips = api.getRegisteredCpcActivities(auth, account, 10, null, null).execute().body()!!
        assertEquals(3, trips.sumOf { it.details!!.size }) // the three trips, under one payment a day
        assertTrue(trips.all { it.paymentType == "TRIP" })
        // An unknown profile id must give a 404 status, so the response code is read instead of a
        // body.
        assertEquals(404, api.getUserInfo(auth, "someone-else").execute().code())
    }

    @Test
    fun stopSearchFindsTheStopsMatchingTheTypedName() {
        val found = api.searchStops(auth, "rapidJSON", true, true, "EPSG:4326", "en", "any", "10.2.1.42", "riverbend")
            .execute().body()!!.locations.map { it.disassembledName }
        // The assertion also fixes the order in which the two stops come back.
        assertEquals(listOf("Riverbend Wharf", "Riverbend Wharf, Light Rail"), found)
    }
}
