/*
 * Tests the fare helpers on a list of Trip.Fare, and the bookable-journey check on trips parsed
 * from trip-planner JSON. The fare list mixes two adult fares, a child fare with a negative fee
 * and a senior fare with a negative amount. That lets one fixture show both first-match selection
 * and how negatives are handled. Each trip goes through Gson and mapToDomain as a single one-leg
 * journey.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

import au.com.calvelix.travel.application.data.api.transportnswinfo.models.TripPlannerSearchResponse
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The fares shown for a trip: the category's price, the station access fee and the bookable-journey rule. */
class TripFareTest {

    /**
     * The four trailing fare fields stay null.
     */
    private fun fare(type: FareCategory, amount: Double?, stationAccessFee: Double? = null) =
        Trip.Fare(type, amount, stationAccessFee, null, null, null, null)

    private val fares = listOf(
        fare(FareCategory.ADULT, 5.0, stationAccessFee = 1.5),
        fare(FareCategory.ADULT, 9.0),
        fare(FareCategory.CHILD, 2.5, stationAccessFee = -1.0),
        fare(FareCategory.SENIOR, -1.0, stationAccessFee = 1.5)
    )

    @Test
    fun theFirstFareOfTheCategoryIsShownWithAndWithoutTheStationAccessFee() {
        // The second adult fare, 9.0, is never picked.
        assertEquals("$5.00", fares.getFare(FareCategory.ADULT))
        // 5.00 less the 1.50 fee gives 3.50.
        assertEquals("$3.50", fares.getFareWithoutStationAccessFee(FareCategory.ADULT))
        assertEquals("$1.50", fares.getStationAccessFee(FareCategory.ADULT))
    }

    @Test
    fun negativeAmountsAndFeesCountAsMissing() {
        // A negative fee is neither taken off nor shown.
        assertEquals("$2.50", fares.getFareWithoutStationAccessFee(FareCategory.CHILD))
        assertNull(fares.getStationAccessFee(FareCategory.CHILD))
        assertNull(fares.getFare(FareCategory.SENIOR))
        assertNull(fares.getFareWithoutStationAccessFee(FareCategory.SENIOR))
        // The list has no concession fare, so the lookup finds nothing.
        assertNull(fares.getFare(FareCategory.CONCESSION))
    }

    /** A one-leg journey as the trip planner answers it. */
    private fun trip(type: String, operator: String?, fare: String): Trip {
        // A missing operator is written as an explicit JSON null rather than being left out.
        val operatorJson = operator?.let { """"operator":{"name":"$it","id":"op1"}""" } ?: """"operator":null"""
        val json = """{"journeys":[{"type":"$type","legs":[{"fares":[$fare],"transportation":{$operatorJson}}]}]}"""
        // single requires the JSON to map to exactly one trip.
        return Gson().fromJson(json, TripPlannerSearchResponse::class.java).mapToDomain().single()
    }

    @Test
    fun aBookableJourneyIsADriveWithAnOperatorAndFullFareInformation() {
        val complete = """{"type":0,"amount":30.0,"typeDescription":"Taxi","bookingLinks":{"app":"app://book"}}"""
        assertTrue(trip("drive", "Cabs Co", complete).isValidBookableJourney())
        // Same fare and operator, but the journey is not a drive.
        assertFalse(trip("publicTransport", "Cabs Co", complete).isValidBookableJourney())
        assertFalse(trip("drive", null, complete).isValidBookableJourney())
        // Without bookingLinks the fare information is incomplete.
        assertFalse(trip("drive", "Cabs Co", """{"type":0,"amount":30.0,"typeDescription":"Taxi"}""").isValidBookableJourney())
        // A range stands in for the amount only when it is a real range.
        val range = """{"type":0,"amountMin":25.0,"amountMax":35.0,"typeDescription":"Taxi","bookingLinks":{"app":"app://book"}}"""
        assertTrue(trip("drive", "Cabs Co", range).isValidBookableJourney())
        // Only amountMax contains "35.0", so this makes min and max both 25.0. That is a range of
        // zero width, with no amount to fall back on.
        assertFalse(trip("drive", "Cabs Co", range.replace("35.0", "25.0")).isValidBookableJourney())
    }
}
