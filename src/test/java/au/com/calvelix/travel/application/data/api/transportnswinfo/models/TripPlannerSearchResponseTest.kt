/*
 * Parses one trip planner answer with seven journeys and checks three views of it. mapToDomain
 * gives trips with their defaults, fares and legs; durations gives a summary; and mapToCycleDomain
 * gives the cycle trips. The journeys include a full public transport journey, one with Opal
 * disabled, an empty one, three cycle profiles and one type that is not recognised.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models

import au.com.calvelix.travel.application.domain.tripplanner.models.ArrivalStatus
import au.com.calvelix.travel.application.domain.tripplanner.models.CycleProfile
import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.domain.tripplanner.models.JourneyType
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The trip planner's search answer, parsed as the app parses it and mapped to trips. */
class TripPlannerSearchResponseTest {

    private fun parse(json: String) = Gson().fromJson(json, TripPlannerSearchResponse::class.java)

    private val journeys = parse(
        """{"journeys":[
          {"type":"publicTransport","duration":45,"isRealTime":true,
           "fares":[{"type":1,"amount":2.5,"typeDescription":"Child"},{"type":7,"amountMin":3.0,"amountMax":3.0}],
           "legs":[{"coordinates":[[-33.87,151.21],[-33.88,151.2]],"arrivalStatus":"late","isOpalPay":true}]},
          {"type":"publicTransport","duration":30,"isOpalEnabled":false},
          {"type":"publicTransport"},
          {"type":"cycle","cycleProfile":"EASIER","duration":20},
          {"type":"cycle","cycleProfile":"MODERATE","duration":25},
          {"type":"cycle","cycleProfile":"UPHILL","duration":15},
          {"type":"hover","duration":5}
        ]}"""
    )

    @Test
    fun journeysMapWithTheirDefaultsFaresAndLegs() {
        val trips = journeys.mapToDomain()

        // All seven journeys are kept, including the empty one and the one with the unrecognised
        // type.
        assertEquals(7, trips.size)
        val first = trips[0]
        assertEquals(JourneyType.PUBLIC_TRANSPORT, first.type)
        assertTrue(first.isRealTime)
        // isOpalEnabled is absent from the first journey and reads as true, while the absent
        // isBookingRequired reads as false.
        assertTrue(first.isOpalEnabled)
        assertFalse(first.isBookingRequired)
        assertEquals(45L, first.duration)
        // Fare type 1 maps to CHILD and type 7 maps to UNKNOWN, and the order of the fares is
        // kept.
        assertEquals(listOf(FareCategory.CHILD, FareCategory.UNKNOWN), first.fares.map { it.type })
        assertEquals(2.5, first.fares[0].amount!!, 0.0)
        val leg = first.legs.single()
        // Each pair is latitude first, then longitude.
        assertEquals(listOf(GeoCoordinate(-33.87, 151.21), GeoCoordinate(-33.88, 151.2)), leg.geoCoordinates)
        assertEquals(ArrivalStatus.LATE, leg.arrivalStatus)
        assertEquals(true, leg.isOpalPay)
        // isFreeService is absent and stays null rather than taking a default.
        assertNull(leg.isFreeService)
        assertFalse(trips[1].isOpalEnabled)
        assertEquals(JourneyType.UNKNOWN, trips[6].type)
        assertTrue(parse("{}").mapToDomain().isEmpty())
    }

    @Test
    fun durationsTakeTheShortestTimedTransitJourneyAndTheModerateRide() {
        val durations = journeys.durations

        // Of the public transport journeys, the shortest with a duration is 30. The third has no
        // duration and is not taken as zero, since 0 would then win.
        assertEquals(30L, durations.pt)
        // The cycle figure is the MODERATE ride's 25, not the shortest ride, UPHILL at 15.
        assertEquals(25L, durations.cycle)
        // There are no walk or drive journeys, so both are null.
        assertNull(durations.walk)
        assertNull(durations.drive)
    }

    @Test
    fun cycleTripsKeepOnlyKnownProfilesInOrder() {
        val cycles = journeys.mapToCycleDomain()

        // UPHILL is dropped and the remaining profiles keep the order they arrived in.
        assertEquals(listOf(CycleProfile.EASIER, CycleProfile.MODERATE), cycles.map { it.cycleProfile })
        assertEquals(listOf(20L, 25L), cycles.map { it.duration })
    }

    @Test(expected = IllegalArgumentException::class)
    fun aCoordinateThatIsNotAPairFailsTheMapping() {
        // A coordinate with a single value throws IllegalArgumentException out of mapToDomain.
        parse("""{"journeys":[{"legs":[{"coordinates":[[-33.87]]}]}]}""").mapToDomain()
    }
}
