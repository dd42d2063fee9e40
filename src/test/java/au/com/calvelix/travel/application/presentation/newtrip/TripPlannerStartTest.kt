/*
 * End-to-end Robolectric tests start from the app's launch intent and walk to the trip planner
 * through NEW TRIP or the home screen's where-to entry, choosing stops by typing into the Compose
 * location search. No screen starts by itself: startedScreen reads the intent an activity started,
 * the next activity is built from it, and receiveResult hands a finished child's result back to
 * its host, so helpers must run in screen order. Shared helpers plan stop pairs, read the journeys
 * shown and open the first journey's details. Tests build on them to check saved trips, a return
 * trip and walking, the detail rows' links, and tracking with its service and geofence alert.
 */
package au.com.calvelix.travel.application.presentation.newtrip

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.launcher.TabPagerAdapter
import app.navigation4.MainTab
import app.navigation4.NewTripItem
import app.tripplanner.fares.TripSummaryAdapter
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.common.evrinia.LocationProminentDisclosureActivity
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripActivity
import au.com.calvelix.travel.application.presentation.newtrip.serviceinformation.ServiceInformationActivity
import au.com.calvelix.travel.application.presentation.newtrip.travelincars.TravelInCarsActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerFragment
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.TripDetailsActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.ActiveTripNotificationService
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.TrackingButton
import au.com.calvelix.travel.application.data.services.GeofenceTransitionsIntentService
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.trip.occupancy.OccupancyStatusActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerOverlayActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.SearchActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.SearchResult
import au.com.calvelix.travel.application.domain.tripplanner.models.JourneyType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorrovia.sdk.ixrarex.Lorrovia
import java.time.Duration
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import testsupport.texts
import testsupport.FakeAndroidKeyStore
import testsupport.GeofencingOnDevice
import testsupport.ProvidersFirstRunner
import testsupport.dragDown
import testsupport.idleUntil
import testsupport.startedIntents
import testsupport.tap
import testsupport.startedScreen

/** Trips planned from the start: NEW TRIP and HOME "Where to?", stops found by typing in the location search. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class TripPlannerStartTest {
    @get:Rule
    val server = StandInServerRule()

    /**
     * An empty compose rule launches no activity of its own, so its finders work on the Compose
     * content of whichever activity the test has built, such as the location search.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The caller owns the returned controller and closes it, here always through use, which ends
     * the main activity.
     */
    private fun launch(): ActivityController<MainActivity> {
        // The config defaults are put in place before the main activity is created.
        remoteConfigHolds()
        val app = RuntimeEnvironment.getApplication()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // the bottom navigation ignores taps right after boot
        // The package manager's launch intent opens the app as the launcher would; setup runs it
        // through to resumed.
        return Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
    }

    /** Firebase Remote Config holds the planner's config, occupancy explained (standing in for its backend's answer); the app activates it. */
    private fun remoteConfigHolds() {
        // The one key holds a JSON string turning the planner's occupancy status on;
        // setDefaultsAsync returns a task, so its completion is awaited before the launch goes on.
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("config" to """{"tripPlannerOccupancy":{"status":true}}"""))
        idleUntil("the remote config values") { defaults.isComplete }
    }

    /**
     * The caller passes an intent read from a started screen and closes the controller it gets
     * back.
     */
    private fun planner(intent: Intent) = Robolectric.buildActivity(TripPlannerOverlayActivity::class.java, intent).setup()

    /**
     * single() fails unless the overlay hosts exactly one fragment; the cast gives typed access to
     * its binding.
     */
    private val TripPlannerOverlayActivity.fragment get() = supportFragmentManager.fragments.single() as TripPlannerFragment

    /** Types into the location search's field a key at a time, as a user does. */
    private fun type(text: String) = text.forEach { compose.onNode(hasSetTextAction()).performTextInput(it.toString()) }

    /** Opens the location search from the planner's field and picks the row named [name] after typing [typed]. */
    private fun pick(screen: TripPlannerOverlayActivity, origin: Boolean, typed: String, name: String) {
        // The fragment's binding is nullable, so it is asserted present; the origin flag picks
        // which header button starts the search.
        val header = screen.fragment.binding!!.tripPlannerHeaderView.binding
        (if (origin) header.tripplannerHeaderOriginBtn else header.tripplannerHeaderDestinationBtn).performClick()
        search(screen, typed, name)
    }

    /** In the location search [host] started: types [typed], picks the row named [name] and hands the result back. */
    private fun search(host: Activity, typed: String, name: String) {
        // The search must be the screen the host just started; if the tap started nothing, the !!
        // fails here.
        val searchIntent = startedScreen(host, SearchActivity::class.java)!!
        Robolectric.buildActivity(SearchActivity::class.java, searchIntent).setup().use { search ->
            type(typed)
            // Waits up to 15 seconds for any node containing the name, since rows appear only once
            // the typed query is answered; substring matching lets rows with extra text match.
            compose.waitUntil(15_000) { compose.onAllNodes(hasText(name, substring = true)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasText(name, substring = true)).performClick()
            compose.waitForIdle()
            // Picking a row must finish the search; its result code and intent are then copied to
            // the host as the system would deliver them.
            assertTrue(search.get().isFinishing)
            shadowOf(host).receiveResult(searchIntent, shadowOf(search.get()).resultCode, shadowOf(search.get()).resultIntent)
        }
    }

    /** The journeys the results list shows, by their first stop's name. */
    private fun journeys(screen: TripPlannerOverlayActivity): List<String?> {
        val list = screen.findViewById<RecyclerView>(R.id.trip_search_results_recycler_view)!!
        // A lambda, so each call rereads the adapter's current items; entries other than
        // SearchResultData are not journeys and are dropped.
        val shown = { (list.adapter as TripSummaryAdapter).items.filterIsInstance<SearchResult.SearchResultData>() }
        // Returns only once journeys are in the adapter and the list has laid out rows, so callers
        // can read views as well as items.
        idleUntil("the journeys in the results list") { shown().isNotEmpty() && list.height > 0 && list.childCount > 0 }
        // Each journey is named by its first leg's origin, which can be null; callers apply !! to
        // it.
        return shown().map { it.trip.legs.first().origin?.name }
    }

    /** MainActivity -> NEW TRIP -> the trip planner. */
    private fun newTripPlanner(main: ActivityController<MainActivity>): ActivityController<TripPlannerOverlayActivity> {
        // Selecting the NEW TRIP item is what makes the main activity start NewTripActivity, which
        // is then built from that started intent.
        main.get().activityMainBinding.bottomNavigation.selectedItemId = NewTripItem.NEW_TRIP.itemId
        val newTrip = Robolectric.buildActivity(NewTripActivity::class.java, startedScreen(main.get(), NewTripActivity::class.java)).setup()
        // Tapping the planner button's content layout starts the overlay; its controller is
        // returned for the caller to close.
        newTrip.get().binding.tripPlannerButton.binding.contentLayout.performClick()
        return planner(startedScreen(newTrip.get(), TripPlannerOverlayActivity::class.java)!!)
    }

    /** NEW TRIP: Harbourside Central -> Kellerton planned by typing and the first journey tapped; [use] runs on the trip details it opens. */
    private fun firstJourneyDetails(use: (ActivityController<TripDetailsActivity>) -> Unit) = launch().use { main ->
        newTripPlanner(main).use { controller ->
            val screen = controller.get()
            // The origin is picked first, then the destination, each through its own search.
            pick(screen, true, "Harbourside Cen", "Harbourside Central Station")
            pick(screen, false, "Kellert", "Kellerton Station")
            // Called only for its wait: it returns once the results list shows rows.
            journeys(screen)
            val list = screen.findViewById<RecyclerView>(R.id.trip_search_results_recycler_view)!!
            // The adapter may hold entries that are not journeys, so the first journey's position
            // is looked up instead of assuming 0.
            val first = (list.adapter as TripSummaryAdapter).items.indexOfFirst { it is SearchResult.SearchResultData }
            // Tapping the row starts the trip details, built and passed to use inside the
            // overlay's use block, so both are closed afterwards.
            list.findViewHolderForAdapterPosition(first)!!.itemView.performClick()
            Robolectric.buildActivity(TripDetailsActivity::class.java, startedScreen(screen, TripDetailsActivity::class.java)).setup().use(use)
        }
    }

    /** Plans Harbourside Central -> Kellerton, then Market Square -> Riverbend Wharf, each found by typing; [each] runs after each. */
    private fun planTwoPairs(screen: TripPlannerOverlayActivity, each: () -> Unit = {}) {
        pick(screen, true, "Harbourside Cen", "Harbourside Central Station")
        pick(screen, false, "Kellert", "Kellerton Station")
        // Every journey of the first pair must start at the chosen origin, matched by the picked
        // row's name prefix.
        assertTrue(journeys(screen).all { it!!.startsWith("Harbourside Central") })
        // each runs once per pair, while that pair's journeys are on screen.
        each()
        pick(screen, true, "Market Sq", "Market Square, Stand B")
        pick(screen, false, "Riverbend", "Riverbend Wharf, Riverbend")
        // The list may still show the first pair's journeys, so the check is repeated until every
        // journey starts at the new origin.
        idleUntil("the second pair's journeys") { journeys(screen).all { it!!.startsWith("Market Square") } }
        each()
    }

    @Test
    fun homeWhereToPlansTwoStopPairs() {
        // The home entry is a Compose node found by its string resource; tapping it starts the
        // location search directly from the main activity.
        launch().use { main ->
            compose.onNode(hasText(main.get().getString(R.string.home_components_singletons_text))).performClick()
            search(main.get(), "Kellert", "Kellerton Station") // where to: the planner opens with it
            // The search's result makes the main activity start the planner, which is built from
            // that intent and used for both pairs.
            planner(startedScreen(main.get(), TripPlannerOverlayActivity::class.java)!!).use { planTwoPairs(it.get()) }
        }
    }

    @Test
    fun aTripIsSavedShownReorderedDeletedAndReopenedFromSaved() {
        launch().use { main ->
            newTripPlanner(main).use { controller ->
                val save = controller.get().fragment.binding!!.tripPlannerHeaderView.binding.saveTripButton
                // Saving inside each means one trip is saved per pair, two in all.
                planTwoPairs(controller.get()) {
                    // The save button stays disabled until the saved trips' lookup is done, so the
                    // test waits for it before tapping.
                    idleUntil("the saved trips' lookup") { save.isEnabled }
                    save.performClick()
                    // The save counts as done once the presenter's state reaches the state set's
                    // trueFalse value; only then is the second pair planned.
                    idleUntil("the trip saved") { save.presenter.buttonState == save.presenter.stateSet.trueFalse }
                }
            }
        }
        // The number of events sent so far, so that only events sent after this point are searched
        // for the survey.
        val surveys = Lorrovia.sentEvents.size
        // A fresh launch, after the first main activity was closed, so the saved trips shown come
        // from an earlier run of the screen.
        val saved = savedTrips(launch())
        // One saved trip per planned pair must appear as a row.
        idleUntil("the two saved trips") { saved.origins().size == 2 }
        // a start with trips saved asks for the trip-tracking survey
        idleUntil("the trip-tracking survey") { "TripPlannerViaCOVIDSafeNotification" in Lorrovia.sentEvents.drop(surveys) }
        // The order before the drag, kept for comparison.
        val before = saved.origins()
        // the first is dragged below the second by its handle, and stays there on SAVED opened afresh
        saved.list.dragDown(0, R.id.drag_handler, 1.5f)
        // With two rows, moving the first below the second reverses the list.
        idleUntil("the trips reordered") { saved.origins() == before.reversed() }
        // This main activity is closed before the next launch, so the order read next is the one a
        // new screen loads.
        saved.main.close()
        savedTrips(launch()).run {
            idleUntil("the saved order") { origins() == before.reversed() }
            // Kept so the remaining trip is known once the first is deleted.
            val order = origins()
            val main = main.get()

            // delete the first through its menu, whose button reads its word and opens the menu to a finger on that word
            assertTrue(main.getString(R.string.draggable_recycler_content_description_2) in texts(list.getChildAt(0)))
            list.tap(list.getChildAt(0).findViewById<View>(R.id.option_menu)!!.parent as View)
            // The popup the tap opened is read from Robolectric's record of the latest one, and
            // its first item is triggered through the click listener.
            val menu = ShadowPopupMenu.getLatestPopupMenu()!!
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
            // Exactly one row must remain: the second trip recorded before the delete.
            idleUntil("the trip deleted") { origins() == listOf(order[1]) }

            // reopen the one left
            list.getChildAt(0).performClick()
            // Tapping the saved row starts the planner from the main activity; its journeys must
            // start with the origin cut at its first comma, so "Market Square, Stand B" gives
            // "Market Square".
            planner(startedScreen(main, TripPlannerOverlayActivity::class.java)!!).use { controller ->
                assertTrue(journeys(controller.get()).all { it!!.startsWith(order[1].substringBefore(",")) })
            }
        }
    }

    /**
     * Pairs a main screen's controller with its saved list so a test can close one and read the
     * other; origins reads only rows laid out as children, not every adapter item.
     */
    private class Saved(val main: ActivityController<MainActivity>, val list: RecyclerView) {
        fun origins(): List<String> = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.origin_name)!!.text.toString() }
    }

    /** The SAVED tab's list of the main screen [main]. */
    private fun savedTrips(main: ActivityController<MainActivity>): Saved {
        // Selecting the SAVED tab; its page is then fetched from the pager adapter by that tab's
        // position and must already exist.
        main.get().activityMainBinding.bottomNavigation.selectedItemId = MainTab.SAVED_TRIP.itemId
        val page = (main.get().activityMainBinding.viewPager.adapter as TabPagerAdapter).let { it.fragmentsByPosition[it.tabs.indexOf(MainTab.SAVED_TRIP)] }!!
        return Saved(main, page.requireView().findViewById<RecyclerView>(R.id.renla_via_view_1)!!)
    }

    @Test
    fun newTripPlansTwoStopPairsAndASearchThatFindsNothingSaysSo() {
        launch().use { main ->
            newTripPlanner(main).use { controller ->
                val screen = controller.get()
                // The origin field opens a search used here only for a query that matches nothing.
                screen.fragment.binding!!.tripPlannerHeaderView.binding.tripplannerHeaderOriginBtn.performClick()
                Robolectric.buildActivity(SearchActivity::class.java, startedScreen(screen, SearchActivity::class.java)).setup().use {
                    type("Zanzibar")
                    val nothing = screen.getString(R.string.locations_query)
                    // No row is picked, so the search closes when use ends without handing a
                    // result back, before the pairs are planned.
                    compose.waitUntil(15_000) { compose.onAllNodes(hasText(nothing)).fetchSemanticsNodes().isNotEmpty() }
                }
                planTwoPairs(screen) {
                    // each journey shows its adult fare (the stand-in's fares are whole dollars and cents)
                    val list = screen.findViewById<RecyclerView>(R.id.trip_search_results_recycler_view)!!
                    // Reads each laid-out row's fare view content description; rows without a fare
                    // view are skipped by mapNotNull.
                    val fares = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.fare_result_fare_view)?.contentDescription?.toString() }
                    // The fares read are the failure message; each must contain digits, a point
                    // and two digits, such as 4.20.
                    assertTrue(fares.toString(), fares.isNotEmpty() && fares.all { Regex("""\d+\.\d\d""").containsMatchIn(it) })
                }
            }
        }
    }

    @Test
    fun aReturnTripFindsJourneys() {
        launch().use { main ->
            newTripPlanner(main).use { controller ->
                val screen = controller.get()
                pick(screen, true, "Harbourside Cen", "Harbourside Central Station")
                pick(screen, false, "Kellert", "Kellerton Station")
                // Waits for the first search's journeys before swapping.
                journeys(screen)
                // Swap: the two fields trade their places once its animation has run, and the journeys start from the other end
                val header = screen.fragment.binding!!.tripPlannerHeaderView.binding
                // The header's back button performs the swap; the main looper is then run a second
                // ahead so its animation finishes.
                header.backButton.performClick()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                // Each field only has to begin with the stop's name, as its text may go on after
                // it.
                assertTrue(header.tripplannerHeaderOriginBtn.text.startsWith("Kellerton Station"))
                assertTrue(header.tripplannerHeaderDestinationBtn.text.startsWith("Harbourside Central Station"))
                // Once swapped, every journey must start at Kellerton.
                idleUntil("the return trip's journeys") { journeys(screen).all { it!!.startsWith("Kellerton") } }
                // Search, then the Walk tab: one walking journey in place of the public transport ones
                val planner = controller.get().fragment.binding!!
                // Searches again, then picks the fourth mode tab, the walking one.
                planner.searchButton.performClick()
                planner.modeTabsView.binding.fourthButton.performClick()
                val list = controller.get().findViewById<RecyclerView>(R.id.trip_search_results_recycler_view)!!
                val types = { (list.adapter as TripSummaryAdapter).items.filterIsInstance<SearchResult.SearchResultData>().map { it.trip.type } }
                // Exactly one journey of type WALK and one laid-out row; a leftover public
                // transport row fails both checks.
                idleUntil("the walking journey") { types() == listOf(JourneyType.WALK) && list.childCount == 1 }
                assertTrue(texts(list).contains(controller.get().getString(R.string.transport_mode_active_walking)))
                // leaving now, it reads "Now" alone, not "in Now Departs now"
                val row = texts(list).filter { it.isNotBlank() }.joinToString(" ")
                assertTrue(row, "Now" in row && "in Now" !in row && "Now Departs" !in row)
            }
        }
    }

    @Test
    fun aJourneysDetailsLeadToServiceInformationOccupancyAndCars() {
        firstJourneyDetails { details ->
            val sheet = details.get().findViewById<RecyclerView>(R.id.trip_details_summary_list)!!
            // The details fill in after the activity starts; three info rows are expected, one per
            // screen opened below.
            idleUntil("the leg's rows") { sheet.findViewById<LinearLayout>(R.id.info_layout)?.childCount == 3 }
            val rows = sheet.findViewById<LinearLayout>(R.id.info_layout)!!
            // the leg shows its mode's icon, its line and when it arrives
            assertTrue(sheet.findViewById<ImageView>(R.id.mode_icon)!!.drawable != null)
            assertTrue(texts(sheet.findViewById<View>(R.id.route_number)!!).single().isNotBlank())
            assertTrue(sheet.findViewById<TextView>(R.id.arrival_time)!!.text.isNotBlank())
            // and its own fare
            assertTrue(Regex("""\d+\.\d\d""").containsMatchIn(sheet.findViewById<View>(R.id.fare_display)!!.contentDescription ?: ""))
            (0 until rows.childCount).forEach { rows.getChildAt(it).findViewById<View>(R.id.trip_details_label)!!.performClick() }
            // Each row's label is tapped in turn; the started intents must name service
            // information, occupancy and carriages in exactly that order and nothing more.
            val opened = startedIntents(details.get()).map { it.component!!.className }
            assertEquals(listOf(ServiceInformationActivity::class.java, OccupancyStatusActivity::class.java, TravelInCarsActivity::class.java).map { it.name }, opened)
        }
    }

    @Test
    fun trackingAJourneyRunsItsServiceAndASavedGeofenceAlerts() {
        val app = RuntimeEnvironment.getApplication()
        // Fine and background location are granted on the shadow application before the details
        // are built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        firstJourneyDetails { details ->
            // the trip's map is the device's map: no "trouble with Google Play services" in its place
            idleUntil("the trip details' map") { details.get().supportFragmentManager.findFragmentById(R.id.trip_details_map_container)?.view != null }
            assertTrue(texts(details.get().window.decorView).none { "Google Play services" in it })

            // the tracking button's tap: the location disclosure first, accepted
            val button = details.get().findViewById<TrackingButton>(R.id.trip_details_tracking_button)!!
            val label = { button.contentDescription?.toString() }
            // The button's content description gives its state: the start text before tracking,
            // the end text once it runs.
            idleUntil("the start tracking button") { label() == app.getString(R.string.sdk_tracking_button_start_content_desc) }
            // The inner button is clicked, not the TrackingButton view that holds it.
            button.button.performClick()
            val disclosureIntent = startedScreen(details.get(), LocationProminentDisclosureActivity::class.java)!!
            Robolectric.buildActivity(LocationProminentDisclosureActivity::class.java, disclosureIntent).setup().use { disclosure ->
                disclosure.get().findViewById<View>(R.id.location_prominent_disclosure_btn)!!.performClick()
                // Accepting must finish the disclosure; its result is then delivered to the
                // details screen as the system would.
                idleUntil("the disclosure accepted") { disclosure.get().isFinishing }
                shadowOf(details.get()).receiveResult(disclosureIntent, shadowOf(disclosure.get()).resultCode, shadowOf(disclosure.get()).resultIntent)
            }

            // then the tracking service runs with its ongoing notification, and the button ends the journey
            var started: Intent? = null
            idleUntil("the tracking service's start") {
                // Reading nextStartedService removes intents from the shadow's queue, so the found
                // intent is kept in started and not searched for again.
                started = started ?: generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == ActiveTripNotificationService::class.java.name }
                started != null
            }
            // The service is created and sent one start command with start id 1, since Robolectric
            // does not run started services by itself.
            val service = Robolectric.buildService(ActiveTripNotificationService::class.java, started).create().startCommand(0, 1).get()
            val ongoing = shadowOf(service).lastForegroundNotification
            assertEquals(app.getString(R.string.active_journey_notification_title), ongoing.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
            // The bitwise and is non-zero only when the ongoing flag is set on the foreground
            // notification.
            assertTrue(ongoing.flags and Notification.FLAG_ONGOING_EVENT != 0)
            idleUntil("the end tracking button") { label() == app.getString(R.string.sdk_tracking_button_end_content_desc) }

            // the trip's geofences are watched by the device, which reports entering the first (the next stop's)
            idleUntil("the trip's geofences on the device") { GeofencingOnDevice.geofences.isNotEmpty() }
            // Entering the first geofence makes the device start the transitions service; first()
            // drains started services until its intent appears and throws if none does.
            GeofencingOnDevice.enter(app, GeofencingOnDevice.geofences.first())
            val event = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == GeofenceTransitionsIntentService::class.java.name }
            Robolectric.buildService(GeofenceTransitionsIntentService::class.java, event).create().startCommand(0, 1)
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            // The alert is found among all posted notifications by its title.
            idleUntil("the geofence's alert") { notifications.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == app.getString(R.string.reserve_b_alert_title) } }
        }
    }

    companion object {
        /**
         * Installs the fake key store once, before any test in this class runs.
         */
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
