/*
 * Checks TripDetailsResponse.mapToDomain. Each response is built from one Trip whose fields are
 * fixed except the two walking times, the status string and the vehicle. Walking seconds are
 * expected as whole minutes, rounded half up, in the pick-up and drop-off locations' type fields.
 * The status must equal an OnDemandStatus constant name exactly, or mapping throws
 * IllegalArgumentException; a null vehicle gives a null plate.
 */
package au.com.lansaria.ondemand.data.remote.model.trip.details

import app.ui.events.OnDemandStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TripDetailsResponseTest {

    private fun trip(pickupWalk: Int, dropoffWalk: Int, status: String = "IN_TRANSIT", vehicle: VehicleInfo? = null) = Trip(
        cost = 450, dropoff = Dropoff("Dropoff St", -33.9, 151.2), dropoffDistance = 10, dropoffEta = "10:30",
        dropoffWalkingTime = dropoffWalk, earliestDropoffEta = "", earliestPickupEta = "", latestDropoffEta = "",
        latestPickupEta = "", pickup = Pickup("Pickup Rd", -33.8, 151.1), pickupDistance = 5, pickupEta = "10:00",
        pickupWalkingTime = pickupWalk, tripId = "t1", tripStatus = "x", onDemandStatus = status,
        passengerCount = 2, vehicleInfo = vehicle
    )

    @Test
    fun walkingSecondsRoundToTheNearestMinuteWithHalvesUp() {
        // 89 s is about 1.48 min, so 1; 90 s is exactly 1.5, rounded up to 2; 29 s below is about
        // 0.48, so 0.
        val dto = TripDetailsResponse(trip(pickupWalk = 89, dropoffWalk = 90)).mapToDomain()
        assertEquals(1, dto.pickUpLocation.type)
        assertEquals(2, dto.dropOffLocation.type)
        assertEquals(0, TripDetailsResponse(trip(29, 0)).mapToDomain().pickUpLocation.type)
    }

    @Test
    fun statusIsLookedUpByNameAndAMissingVehicleGivesNoPlate() {
        val dto = TripDetailsResponse(trip(0, 0, status = "AWAITING_PICKUP")).mapToDomain()
        assertEquals(OnDemandStatus.AWAITING_PICKUP, dto.status)
        assertNull(dto.licensePlate)
        assertEquals("AB12CD", TripDetailsResponse(trip(0, 0, vehicle = VehicleInfo("AB12CD"))).mapToDomain().licensePlate)
    }

    @Test(expected = IllegalArgumentException::class)
    fun aStatusThatIsNotAnExactConstantNameIsRejected() {
        // The name lookup is case-sensitive, so this lower-case form of the default status is
        // rejected.
        TripDetailsResponse(trip(0, 0, status = "in_transit")).mapToDomain()
    }
}
