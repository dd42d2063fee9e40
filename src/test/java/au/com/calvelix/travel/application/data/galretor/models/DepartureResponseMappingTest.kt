/*
 * Parses departure JSON with Gson into DepartureInfoResponse and DepartureDetailsResponse and
 * checks what their mapToDomain results give. That covers line and destination, punctuality,
 * cancellation, the booking link, alerts, stop details, defaults for missing fields, route
 * coordinates and the vehicle.
 */
package au.com.calvelix.travel.application.data.galretor.models

import app.cyrarix.Occupancy
import app.location4.PunctualityStatus
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DepartureResponseMappingTest {

    private fun departures(json: String) =
        Gson().fromJson(json, DepartureInfoResponse::class.java).mapToDomain()

    @Test
    fun departureMapsLineStopStatusAndBooking() {
        val info = departures(
            """{"stopEvents":[{"id":"e1","isRealtimeControlled":true,
              "departureTimePlanned":"2026-01-05T10:00:00Z","departureTimeEstimated":"2026-01-05T10:04:00Z",
              "realtimeStatus":["TRIP_CANCELLED"],
              "transportation":{"id":"r1","disassembledName":"333","destination":{"name":"Bondi"}},
              "location":{"id":"s1","name":"Central Station, Stand A","disassembledName":"Stand A",
                "parent":{"id":"p1"},"occupancy":"medium","coord":[-33.88,151.2],
                "properties":{"realtimeStatus":["NO_CALL_AT_STOP"]}},
              "alerts":[{"subtitle":"Book your seat at https://book.example.com/x"},
                        {"subtitle":"Lift out","content":"Use ramp","isHighPriority":true}]}]}"""
        ).single()

        assertEquals("333", info.lineName)
        assertEquals("Bondi", info.destinationName)
        assertEquals("r1", info.routeId)
        // The estimate is later than the plan, so the service runs late
        assertEquals(PunctualityStatus.LATE, info.realTimeStatus)
        // The TRIP_CANCELLED status marks the departure as cancelled.
        assertTrue(info.isCancelled)
        // The alert with a link in its subtitle makes booking required, and that link becomes
        // bookingUrl.
        assertTrue(info.isBookingRequired)
        assertEquals("https://book.example.com/x", info.bookingUrl)
        // The booking alert is not a domain alert
        assertEquals(listOf("Lift out"), info.alerts.map { it.subtitle })

        val stop = info.location!!
        // The stop takes its short disassembledName as name and keeps the full name as fullName.
        assertEquals("Stand A", stop.name)
        assertEquals("Central Station, Stand A", stop.fullName)
        assertEquals("p1", stop.parentId)
        // The stop carries the departure's planned time.
        assertEquals(info.departureTimePlanned, stop.departureTimePlanned)
        // An occupancy of medium maps to FEW_SEATS.
        assertEquals(Occupancy.FEW_SEATS, stop.occupancy)
        // The location's own NO_CALL_AT_STOP status marks the stop as skipped.
        assertTrue(stop.isSkipped)
        assertEquals(-33.88, stop.coord!!.latitude, 0.0)
    }

    @Test
    fun missingFlagsAndListsTakeDefaults() {
        val info = departures(
            """{"stopEvents":[{"id":"e2","departureTimePlanned":"2026-01-05T10:00:00Z",
              "location":{"id":"s2","coord":[1.0]}}]}"""
        ).single()

        // With no real-time flag and no estimate, the status is UNAVAILABLE.
        assertEquals(PunctualityStatus.UNAVAILABLE, info.realTimeStatus)
        assertFalse(info.isCancelled)
        assertFalse(info.isBookingRequired)
        assertTrue(info.alerts.isEmpty())
        // A missing occupancy gives UNKNOWN.
        assertEquals(Occupancy.UNKNOWN, info.location!!.occupancy)
        // A malformed coordinate leaves the stop without one
        assertNull(info.location!!.coord)
    }

    @Test
    fun noStopEventsGivesNoDepartures() {
        // A response without stopEvents maps to an empty list.
        assertTrue(departures("{}").isEmpty())
    }

    @Test
    fun detailsMapRouteShapeAndVehicle() {
        val details = Gson().fromJson(
            """{"coords":{"beforeCoords":[[1.0,2.0]],"afterCoords":[[3.0,4.0]]},
              "vehicle":{"position":{"latitude":5.0,"longitude":6.0,"bearing":90.0},"airConditioned":true}}""",
            DepartureDetailsResponse::class.java
        ).mapToDomain()

        // The JSON has no info and no duringCoords, so both are null.
        assertNull(details.info)
        assertNull(details.duringCoords)
        // allCoords joins the route's coordinate lists, here before and then after. The first
        // value of each pair is the latitude, giving 1.0 and 3.0.
        assertEquals(listOf(1.0, 3.0), details.allCoords().map { it.latitude })
        assertEquals(5.0, details.vehicle!!.position!!.latitude, 0.0)
        // The response's airConditioned is read as airCondition.
        assertTrue(details.vehicle!!.airCondition)
    }

    @Test(expected = IllegalArgumentException::class)
    fun detailsRejectAPointWithoutTwoValues() {
        // A point with three values makes mapToDomain throw, whereas a malformed stop coordinate
        // in the departure list is only dropped.
        Gson().fromJson("""{"coords":{"duringCoords":[[1.0,2.0,3.0]]}}""", DepartureDetailsResponse::class.java)
            .mapToDomain()
    }
}
