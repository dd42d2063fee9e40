/*
 * Tests that a LocationPickerViewModel built over one square service area starts out choosing the
 * pick-up, and that resetLocation without a pick-up returns to a fixed default. Each test builds a
 * fresh model through picker() and reads its current state from stateHolder. The first test checks
 * three things: the mode, the marker title, and that remote-config points arrive as LatLng values
 * with the empty location at the area's centre. The second test checks that a reset leaves no map
 * centre.
 */
package locationpicker

import android.location.Geocoder
import app.coroutines.DispatcherProvider
import app.strings.StringFormatter
import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO
import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Where the on-demand location picker opens and where it goes back to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationPickerViewModelTest {

    private val context = RuntimeEnvironment.getApplication()

    /** A square area; remote config lists each point as [longitude, latitude]. */
    private val area = OnDemandServiceAreaDTO("tpa-1", "Operator One", "North Shore",
        listOf(listOf(listOf(151.10, -33.82), listOf(151.12, -33.82), listOf(151.12, -33.80), listOf(151.10, -33.80))),
        listOf(OnDemandServiceAreaDTO.Hub("Station hub", listOf(listOf(151.11, -33.81), listOf(151.111, -33.81), listOf(151.111, -33.809)))),
        1)

    /**
     * Strings resolve through the Robolectric application's real resources, the DispatcherProvider
     * overrides nothing and so keeps its interface defaults, and the two-argument callback ignores
     * its arguments.
     */
    private fun picker() = LocationPickerViewModel(area, StringFormatter { id, args -> context.getString(id, *args) },
        Geocoder(context), object : DispatcherProvider {}, { _, _ -> })

    @Test
    fun thePickerOpensOnTheAreaToChooseThePickUp() {
        val state = picker().stateHolder.value

        assertEquals(JourneyEndpoint.ORIGIN, state.lanveNoMode)
        assertEquals("Pick-up location", state.markerTitle)
        // points are turned into latitude/longitude pairs, and the marker starts at the area's centre
        assertEquals(LatLng(-33.82, 151.10), state.serviceAreaData!!.serviceAreaPolygons.single().first())
        // The hub's first point [151.11, -33.81] becomes LatLng(-33.81, 151.11): the pair is
        // swapped into latitude-then-longitude order.
        assertEquals(LatLng(-33.81, 151.11), state.serviceAreaData!!.serviceAreaHubs.single().polygons.first())
        // The cast fails the test if the initial location is anything but Empty.
        val centre = (state.locationInfo as LocationInfoDTO.Empty).latLng
        // The area spans -33.82..-33.80 and 151.10..151.12, so its centre is (-33.81, 151.11). The
        // tolerance allows the floating-point midpoint to differ from those literals.
        assertEquals(-33.81, centre.latitude, 1e-9)
        assertEquals(151.11, centre.longitude, 1e-9)
    }

    @Test
    fun resettingWithoutAPickUpGoesBackToTheDefaultCentre() {
        val model = picker()
        model.resetLocation()

        val state = model.stateHolder.value
        assertEquals(JourneyEndpoint.ORIGIN, state.lanveNoMode)
        // This is a fixed default, not the area's centre from the first test.
        assertEquals(LocationInfoDTO.Empty(LatLng(-33.865143, 151.2099)), state.locationInfo)
        assertNull(state.mapCenter)
    }
}
