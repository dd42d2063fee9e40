/*
 * Checks that the public transport options state keeps every field through a Parcel write and
 * read, and that its default disables exactly one mode.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options.publictransport

import android.os.Parcel
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TripPlannerPublicTransportOptionsStateTest {

    @Test
    fun optionsSurviveAParcelRoundTrip() {
        val state = TripPlannerPublicTransportOptionsState(
            disabledModes = listOf(TransportMode.BUS, TransportMode.FERRY),
            includeNonOpalService = false,
            isAccessibleOnly = true,
            fareCategory = FareCategory.values().last()
        )
        val parcel = Parcel.obtain()
        state.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so it is rewound before the creator reads from
        // the start.
        parcel.setDataPosition(0)

        val read = TripPlannerPublicTransportOptionsState.CREATOR.createFromParcel(parcel)

        // Passes only if the state's equals compares the fields that were written.
        assertEquals(state, read)
        parcel.recycle()
    }

    @Test
    fun defaultStateDisablesOnlySchoolBuses() {
        // A list, so both the order and the count matter: exactly one entry, the school bus.
        assertEquals(listOf(TransportMode.BUS_SCHOOL), TripPlannerPublicTransportOptionsState.DEFAULT_STATE.disabledModes)
    }
}
