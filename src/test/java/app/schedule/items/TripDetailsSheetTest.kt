/*
 * Opens TripDetailsActivity under Robolectric with hand-built trips and checks the summary sheet
 * fragment it hosts: the rows its presenter builds, the header and the tracking button. A test
 * builds a trip from legs, starts the screen with an intent, then waits for the sheet's adapter to
 * fill before asserting. Several tests then call the presenter's buildSummaryItems directly with a
 * different trip. The tracked journey comes from the app's geofence repository, a stream the tests
 * push ActiveJourney values into, and the button's description follows whether both trip and fare
 * match it.
 */
package app.schedule.items

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.cyrarix.Occupancy
import app.tracking.journey.ActiveJourney
import java.util.Optional
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.ArrivalStatus
import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.domain.tripplanner.models.LocationType
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPublicTransport
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.TripDetailsActivity
import au.com.calvelix.travel.application.presentation.common.evrinia.LocationProminentDisclosureActivity
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner

/**
 * The trip details screen's summary sheet, as the screen builds it: its presenter comes from
 * TripPlannerComponentImpl and fills the sheet with the trip's summary and rows.
 */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class TripDetailsSheetTest {
    @get:Rule
    val server = StandInServerRule()

    /**
     * No zone is given, so the planned departure is in the default zone, and every leg derives its
     * times from it.
     */
    private val departure = DateTime(2026, 12, 17, 8, 0)

    private fun stop(id: String, name: String) =
        Trip.LegElement(id, name, name, null, LocationType.STOP, null, null, true, false)

    /**
     * Builds one leg with defaults for an on-time departure. The actual time equals planned, and
     * arrival is 20 minutes later to match the 1200 s duration. The mode is train or walking
     * according to publicTransport, and hasAlertMessages follows whether alerts is non-empty.
     */
    private fun leg(
        publicTransport: Boolean,
        from: Trip.LegElement,
        to: Trip.LegElement,
        planned: DateTime = departure,
        actual: DateTime? = planned,
        status: ArrivalStatus = ArrivalStatus.ON_TIME,
        alerts: List<Trip.Alert> = emptyList(),
        bookingInfo: Trip.BookingInfo? = null,
    ) = Trip.Leg(
        fares = emptyList(), geoCoordinates = emptyList(), isPublicTransport = publicTransport,
        isAccessible = true, isBookingRequired = false, departureTime = actual, departureTimePlanned = planned,
        arrivalTime = planned.plusMinutes(20), arrivalTimePlanned = planned.plusMinutes(20),
        origin = from, destination = to, isHighFrequency = false, isRealTime = true, duration = 1200,
        transportation = Trip.Transportation(
            "T1", if (publicTransport) TransportMode.TRAIN else TransportMode.WALKING, "T1",
            Trip.LegRoute(null, "T1"), null, LocationType.STOP, null, null,
            if (publicTransport) TransportMode.TRAIN else TransportMode.WALKING,
            Occupancy.UNKNOWN, false, "Hornsby", null, null, null, false,
        ),
        stopSequence = emptyList(), isFreeService = false, isOpalPay = false, isOpalAvailable = true,
        arrivalStatus = status, hasAlertMessages = alerts.isNotEmpty(), isTaxiDrive = false, alerts = alerts,
        bookingInfo = bookingInfo, isFareAvailable = false, travelInCars = null, distance = null, zeroEmissions = null,
    )

    private fun trip(vararg legs: Trip.Leg) =
        TripPublicTransport(false, true, true, false, emptyList(), legs.toList(), false, true, false, 1200L)

    private val central = stop("200060", "Central")
    private val townHall = stop("200070", "Town Hall")

    /**
     * setup() runs the activity through create, start and resume, so the sheet fragment can be
     * looked up once this returns.
     */
    private fun open(trip: Trip): ActivityController<TripDetailsActivity> {
        val intent = TripDetailsActivity.createIntent(
            RuntimeEnvironment.getApplication(), FareCategory.ADULT, trip, false, emptyList()
        )
        return Robolectric.buildActivity(TripDetailsActivity::class.java, intent).setup()
    }

    private fun sheet(controller: ActivityController<TripDetailsActivity>): TripDetailsMapFragment {
        val fragment = controller.get().supportFragmentManager
            .findFragmentById(R.id.trip_details_sheet_container) as TripDetailsMapFragment
        // The occupancy config is read on a background thread and delivered on the main looper.
        repeat(200) {
            // Polls up to 200 times, about two seconds with the 10 ms sleeps, idling the main
            // looper each round. If the rows never arrive it still returns the fragment, so the
            // test fails on its assertions instead of hanging.
            shadowOf(Looper.getMainLooper()).idle()
            if (fragment.summaryAdapter.items.isNotEmpty()) return fragment
            Thread.sleep(10)
        }
        return fragment
    }

    @Test
    fun theSheetShowsTheTripsSummaryAndRowsAndTracksIt() {
        val trip = trip(leg(true, central, townHall))
        // use closes the controller after the block, even when an assertion throws.
        open(trip).use { controller ->
            val fragment = sheet(controller)

            // single() fails unless the one public-transport leg gives exactly one row.
            val row = fragment.summaryAdapter.items.single() as ListItem.PTItem
            // Only the text before the first space is compared, so whatever follows the name in
            // the origin text is not checked.
            assertEquals("Central", row.originName.displayText!!.substringBefore(" "))
            assertEquals(View.VISIBLE, fragment.requireView().findViewById<TextView>(R.id.trip_details_summary_header)!!.visibility)
            assertEquals(trip.legs, fragment.presenter.trip!!.legs)
            // The fare category passed in the intent reaches the tracking button's presenter.
            assertEquals(FareCategory.ADULT, fragment.binding.trackingButton.presenter.fareCategory)
        }
    }

    @Test
    fun theTrackingButtonFollowsWhetherThisTripIsTheTrackedJourney() {
        val trip = trip(leg(true, central, townHall))
        open(trip).use { controller ->
            val button = sheet(controller).binding.trackingButton
            val res = controller.get().resources
            assertEquals(res.getString(R.string.sdk_tracking_button_start_content_desc), button.contentDescription)

            // Pushing a journey onto the repository's stream marks this trip as tracked. The
            // looper is idled so the button sees the update before its description is read.
            val tracked = (controller.get().application as App).appComponent.geofenceRepository().observeActiveGeofence()
            tracked.onNext(Optional.of(ActiveJourney(trip, FareCategory.ADULT)))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(res.getString(R.string.sdk_tracking_button_end_content_desc), button.contentDescription)

            // The same trip with a different fare no longer counts as this screen's tracked
            // journey, so the button goes back to offering to start.
            tracked.onNext(Optional.of(ActiveJourney(trip, FareCategory.CHILD)))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(res.getString(R.string.sdk_tracking_button_start_content_desc), button.contentDescription)
        }
    }

    @Test
    fun theTrackedJourneyOpensWithItsOwnTripAndFare() {
        val tracked = trip(leg(true, townHall, central))
        val app = RuntimeEnvironment.getApplication() as App
        // The journey is pushed before the screen opens and the intent carries only the
        // active-journey flag, so trip and fare must come from the repository.
        app.appComponent.geofenceRepository().observeActiveGeofence()
            .onNext(Optional.of(ActiveJourney(tracked, FareCategory.CONCESSION)))
        val intent = android.content.Intent(app, TripDetailsActivity::class.java)
            .putExtra(TripDetailsActivity.EXTRA_IS_ACTIVE_JOURNEY, true)
        Robolectric.buildActivity(TripDetailsActivity::class.java, intent).setup().use { controller ->
            val fragment = sheet(controller)

            assertEquals(tracked.legs, fragment.presenter.trip!!.legs)
            assertEquals(FareCategory.CONCESSION, fragment.binding.trackingButton.presenter.fareCategory)
            // "Town" is the first word of Town Hall, the origin of the tracked trip.
            assertEquals("Town", (fragment.summaryAdapter.items.single() as ListItem.PTItem).originName.displayText!!.substringBefore(" "))
        }
    }

    @Test
    fun startingTrackingAsksForTheLocationDisclosureUntilItIsAccepted() {
        open(trip(leg(true, central, townHall))).use { controller ->
            val tracking = sheet(controller).binding.trackingButton.presenter
            val screen = shadowOf(controller.get())
            // Drains the shadow's queue of started activities; nextStartedActivity returns null
            // once it is empty, which ends the sequence.
            fun started(): List<String> =
                generateSequence { screen.nextStartedActivity }.map { it.component!!.className }.toList()
            // Discards whatever the screen started during setup, so the next check sees only what
            // startTracking starts.
            started()

            tracking.startTracking()
            assertEquals(listOf(LocationProminentDisclosureActivity::class.java.name), started())

            // Once the disclosure is recorded as granted, a second start must not open it again;
            // any other activities started are filtered out.
            tracking.evriNiaUseCaseFactory.evriNiaRepository.setForegroundDisclosureGranted()
            tracking.startTracking()
            assertEquals(emptyList<String>(), started().filter { it == LocationProminentDisclosureActivity::class.java.name })
        }
    }

    @Test
    fun aWalkToTheEndAddsTheArrivalRowAndTheLastStopHasNoNextStop() {
        // The second leg is a walk that ends the trip, so three rows are expected: the train, the
        // walk and an arrival row for its destination.
        val trip = trip(leg(true, central, townHall), leg(false, townHall, stop("", "Hyde Park")))
        open(trip).use { controller ->
            val presenter = sheet(controller).presenter
            val items = presenter.buildSummaryItems(trip, FareCategory.ADULT, null)

            assertEquals(3, items.size)
            val walk = items[1] as ListItem.OtherItem
            val res = controller.get().resources
            // Only the prefix of the walk text before the duration is compared, so the wording of
            // "20 mins" itself is not tested here.
            assertTrue(walk.description.displayText!!.startsWith(res.getString(R.string.trip_summary_take_a_walk_for, "20 mins").substringBefore("20")))
            assertTrue(walk.description.displayText!!.contains(res.getString(R.string.trip_summary_your_destination)))
            assertTrue(items[2] is ListItem.ArriveDestinationItem)
            assertEquals("Hyde Park", (items[2] as ListItem.ArriveDestinationItem).name)
        }
    }

    @Test
    fun aLateDepartureShowsWholeMinutesAndUnderAMinuteCountsAsOne() {
        open(trip(leg(true, central, townHall))).use { controller ->
            val presenter = sheet(controller).presenter
            val res = controller.get().resources
            fun statusOf(delaySeconds: Int): String? {
                // Each delay becomes a late leg whose actual departure is that many seconds after
                // the planned one.
                val late = leg(true, central, townHall, actual = departure.plusSeconds(delaySeconds), status = ArrivalStatus.LATE)
                val item = presenter.buildSummaryItems(trip(late), FareCategory.ADULT, null).single() as ListItem.PTItem
                return item.arrivalDesc.displayText
            }

            assertEquals(res.getString(R.string.trip_summary_late, "1 min"), statusOf(30))
            // 150 s is 2.5 minutes, shown as 2, so minutes are truncated, while 30 s still shows 1
            // min.
            assertEquals(res.getString(R.string.trip_summary_late, "2 mins"), statusOf(150))
        }
    }

    @Test
    fun alertsWithBothPartsExpandAndOneSidedAlertsBecomePlainTitles() {
        open(trip(leg(true, central, townHall))).use { controller ->
            val presenter = sheet(controller).presenter
            // Three alerts: one with both title and content, one with content only, and one with
            // both parts empty. The empty one yields no row, so two infos remain.
            val alerts = listOf(
                Trip.Alert("Lift out", "Use the ramp"),
                Trip.Alert(null, "Only content"),
                Trip.Alert("", ""),
            )
            val item = presenter.buildSummaryItems(
                trip(leg(true, central, townHall, alerts = alerts, bookingInfo = Trip.BookingInfo("Call us", "https://example.org", null))),
                FareCategory.ADULT, null,
            ).single() as ListItem.PTItem

            assertEquals(2, item.infos.size)
            assertTrue(item.infos[0].showMore)
            assertEquals("Only content", item.infos[1].text.toString())
            assertEquals("https://example.org", item.bookingInfo!!.link)
        }
    }

    @Test
    fun unknownArrivalStatusGivesNoStatusText() {
        open(trip(leg(true, central, townHall))).use { controller ->
            val presenter = sheet(controller).presenter
            val item = presenter.buildSummaryItems(
                trip(leg(true, central, townHall, status = ArrivalStatus.UNKNOWN)), FareCategory.ADULT, null,
            ).single() as ListItem.PTItem

            // UNKNOWN arrival status leaves the description's display text null rather than empty.
            assertNull(item.arrivalDesc.displayText)
        }
    }

    companion object {
        /**
         * Installs the fake Android keystore once, before any test in this class opens the app's
         * screens.
         */
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
