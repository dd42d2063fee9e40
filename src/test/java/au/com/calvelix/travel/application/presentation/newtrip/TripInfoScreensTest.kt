/*
 * Robolectric tests that build three trip information activities straight from intents and check
 * what each shows. The occupancy screen is checked for its explanation views, and the service
 * information screen for the pages built from a parcelable list of items. The carriages screen's
 * title and message are checked for a range of carriages with a destination and for a single
 * carriage without one. The carriages helper adds the TravelInCars extra only when one is given,
 * so a test can also open that screen with nothing to show. The server rule wraps every test, and
 * the class-level setup installs a fake Android key store once before any of them.
 */
package au.com.calvelix.travel.application.presentation.newtrip

import android.content.Intent
import android.widget.TextView
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.newtrip.serviceinformation.ServiceInformationActivity
import au.com.calvelix.travel.application.presentation.newtrip.serviceinformation.ServiceInformationItem
import au.com.calvelix.travel.application.presentation.newtrip.travelincars.TravelInCarsActivity
import au.com.calvelix.travel.application.presentation.newtrip.travelincars.TravelInCarsActivity.TravelInCars
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.trip.occupancy.OccupancyStatusActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import testsupport.idleUntil

/** The trip's information screens: service information, how busy a service is, and which carriages to travel in. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class TripInfoScreensTest {
    /**
     * JUnit needs the rule as a public getter, so the annotation targets get; JUnit applies it
     * around every test in the class.
     */
    @get:Rule
    val server = StandInServerRule()

    /**
     * Declared as a getter, so the application is fetched from Robolectric's runtime environment
     * at each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Passing null leaves the TRAVEL_IN_CARS extra off the intent entirely; setup() then takes the
     * activity through create, start and resume before returning the controller.
     */
    private fun carriages(travelInCars: TravelInCars?) = Robolectric.buildActivity(
        TravelInCarsActivity::class.java,
        Intent(app, TravelInCarsActivity::class.java).apply { travelInCars?.let { putExtra("TRAVEL_IN_CARS", it) } },
    ).setup()

    @Test
    fun theOccupancyScreenExplainsEachLevel() {
        Robolectric.buildActivity(
            OccupancyStatusActivity::class.java,
            Intent(app, OccupancyStatusActivity::class.java).putExtra("ORIGIN_EXTRA", OccupancyStatusActivity.Origin.TRIP_PLANNER),
        ).setup().use { controller ->
            val screen = controller.get()
            assertFalse(screen.isFinishing)
            // Walks the integer range between the first and eleventh view ids, which relies on
            // those generated ids being consecutive; any id falling between them must also resolve
            // to a TextView here.
            for (id in R.id.occupancy_status_text_view_1..R.id.occupancy_status_text_view_11) {
                assertNotNull(screen.findViewById<TextView>(id))
            }
        }
    }

    @Test
    fun serviceInformationShowsEachItemAsAPageWithItsTitleAndText() {
        // The second item has a null title, so its page is expected to carry only its text.
        val items = arrayListOf(
            ServiceInformationItem("Lift out of order", "Use the ramp on Eddy Avenue."),
            ServiceInformationItem(null, "Trackwork this weekend."),
        )
        Robolectric.buildActivity(
            ServiceInformationActivity::class.java,
            Intent(app, ServiceInformationActivity::class.java).putParcelableArrayListExtra("EXTRA_SERVICE_INFO_ITEMS", items),
        ).setup().use { controller ->
            val adapter = controller.get().serviceInfoAdapter
            // The pages may not be in the adapter right after setup, so the test idles until some
            // appear; with two items in the extra, exactly two pages must result.
            idleUntil("the service information pages") { adapter.items.isNotEmpty() }
            assertEquals(2, adapter.items.size)
            // A page passes only if its string holds both the title and the text, so a page that
            // dropped either fails.
            assertTrue(adapter.items[0].contains("Lift out of order") && adapter.items[0].contains("Use the ramp on Eddy Avenue."))
            assertTrue(adapter.items[1].contains("Trackwork this weekend."))
        }
    }

    @Test
    fun aRangeOfCarriagesNamesBothEndsAndTheDestination() {
        // Carriages 2 to 5 form a range, so the journey format strings are expected, filled with
        // both ends and, for the message, the destination Hornsby.
        carriages(TravelInCars(2, 5, "Hornsby", TravelInCars.Origin.TRIP_PLANNER)).use { controller ->
            val screen = controller.get()
            assertEquals(screen.getString(R.string.travellingincars_confirmationTitle_journey_fmt_string, 2, 5), screen.title)
            assertEquals(
                screen.getString(R.string.travellingincars_confirmationDescription_journey_fmt_string, 2, 5, "Hornsby"),
                screen.findViewById<TextView>(R.id.nif_message)!!.text.toString(),
            )
        }
    }

    @Test
    fun oneCarriageUsesOneNumberAndNoDestinationNamesTheState() {
        // First and last carriage are both 4 and there is no destination, so the single-number
        // formats are expected, with the state name string in the message instead of a
        // destination.
        carriages(TravelInCars(4, 4, null, TravelInCars.Origin.DEPARTURE_BOARD)).use { controller ->
            val screen = controller.get()
            assertEquals(screen.getString(R.string.travellingincars_confirmationTitle_fmt_string, 4), screen.title)
            assertEquals(
                screen.getString(R.string.travellingincars_confirmationDescription_fmt_string, 4, screen.getString(R.string.stateNames_nsw)),
                screen.findViewById<TextView>(R.id.nif_message)!!.text.toString(),
            )
        }
    }

    @Test
    fun withoutCarriagesTheScreenCloses() {
        // With no extra, setup already leaves the activity finishing, so nothing else is checked.
        carriages(null).use { controller -> assertTrue(controller.get().isFinishing) }
    }

    companion object {
        /**
         * Runs once before the class's tests; JvmStatic is needed because JUnit 4 requires
         * BeforeClass methods to be static.
         */
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
