/*
 * Tests OpalLocation's name filter and its Parcelable round trip under Robolectric, which supplies
 * a working Parcel. The filter test expects each typed word, whatever its case, to start some word
 * of the name, and extra spaces to be tolerated. It also expects an empty locationId to match
 * nothing. roundTrip writes a location, rewinds the parcel and reads it back through CREATOR.
 */
package au.com.lansaria.core.platform.domain.newtrip.models

import android.app.Application
import android.os.Parcel
import au.com.calvelix.travel.application.domain.tripplanner.models.LocationType
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpalLocationTest {

    @Test
    fun everyTypedWordMustStartAWordOfTheName() {
        val stop = OpalLocation(locationId = "200060", name = "Central   Station, Sydney")
        // "cent" starts Central and "sta" starts Station; the runs of spaces in both the query and
        // the name must not break the match.
        assertTrue(stop.matchesFilter("cent  sta"))
        assertTrue(stop.matchesFilter("SYD"))
        // "entral" lies inside Central but starts no word, so it must not match.
        assertFalse(stop.matchesFilter("entral"))
        // The name and prefix would match here, so the empty locationId alone causes the
        // rejection.
        assertFalse(OpalLocation(locationId = "", name = "Central").matchesFilter("cen"))
    }

    @Test
    fun parcelRoundTripKeepsModesAndTellsANullListFromAnEmptyOne() {
        val location = OpalLocation(
            locationId = "200060", name = "Central", fullName = "Central Station", locality = "Sydney",
            type = LocationType.STOP, modes = listOf(1, 5), geoCoordinate = GeoCoordinate(-33.88, 151.2),
        )
        val back = roundTrip(location)
        assertEquals(location, back)
        assertEquals(listOf(1, 5), back.modes)
        assertEquals(GeoCoordinate(-33.88, 151.2), back.geoCoordinate)
        assertEquals(LocationType.STOP, back.type)
        // A null modes list must read back as null and an empty one as empty, so the parcel has to
        // record which of the two was written.
        assertNull(roundTrip(location.copy(modes = null)).modes)
        assertEquals(emptyList<Int>(), roundTrip(location.copy(modes = emptyList())).modes)
    }

    private fun roundTrip(location: OpalLocation): OpalLocation {
        val parcel = Parcel.obtain()
        location.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so without rewinding to 0 the read would find no
        // data.
        parcel.setDataPosition(0)
        // The parcel is recycled only after the location has been read out of it.
        return OpalLocation.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }
}
