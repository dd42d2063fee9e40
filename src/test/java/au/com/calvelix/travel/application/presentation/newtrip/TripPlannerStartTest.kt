package au.com.calvelix.travel.application.presentation.newtrip

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.launcher.TabPagerAdapter
import app.navigation4.MainTab
import app.navigation4.NewTripItem
import app.tripplanner.fares.TripSummaryAdapter
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripActivity
import au.com.calvelix.travel.application.presentation.newtrip.serviceinformation.ServiceInformationActivity
import au.com.calvelix.travel.application.presentation.newtrip.travelincars.TravelInCarsActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerFragment
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.TripDetailsActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.trip.occupancy.OccupancyStatusActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerOverlayActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.SearchActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.SearchResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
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
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import testsupport.idleUntil
import testsupport.startedIntents
import testsupport.startedScreen

/** Trips planned from the start: NEW TRIP and HOME "Where to?", stops found by typing in the location search. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class TripPlannerStartTest {
    @get:Rule
    val server = StandInServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun launch(): ActivityController<MainActivity> {
        remoteConfigHolds()
        val app = RuntimeEnvironment.getApplication()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // the bottom navigation ignores taps right after boot
        return Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
    }

    /** Firebase Remote Config holds the planner's config, occupancy explained (standing in for its backend's answer); the app activates it. */
    private fun remoteConfigHolds() {
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("config" to """{"tripPlannerOccupancy":{"status":true}}"""))
        idleUntil("the remote config values") { defaults.isComplete }
    }

    private fun planner(intent: Intent) = Robolectric.buildActivity(TripPlannerOverlayActivity::class.java, intent).setup()

    private val TripPlannerOverlayActivity.fragment get() = supportFragmentManager.fragments.single() as TripPlannerFragment

    /** Types into the location search's field a key at a time, as a user does. */
    private fun type(text: String) = text.forEach { compose.onNode(hasSetTextAction()).performTextInput(it.toString()) }

    /** Opens the location search from the planner's field, types [typed] and picks the row named [name]. */
    private fun pick(screen: TripPlannerOverlayActivity, origin: Boolean, typed: String, name: String) {
        val header = screen.fragment.binding!!.tripPlannerHeaderView.binding
        (if (origin) header.tripplannerHeaderOriginBtn else header.tripplannerHeaderDestinationBtn).performClick()
        val searchIntent = startedScreen(screen, SearchActivity::class.java)!!
        Robolectric.buildActivity(SearchActivity::class.java, searchIntent).setup().use { search ->
            type(typed)
            compose.waitUntil(15_000) { compose.onAllNodes(hasText(name, substring = true)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasText(name, substring = true)).performClick()
            compose.waitForIdle()
            assertTrue(search.get().isFinishing)
            shadowOf(screen).receiveResult(searchIntent, shadowOf(search.get()).resultCode, shadowOf(search.get()).resultIntent)
        }
    }

    /** The journeys the results list shows, by their first stop's name. */
    private fun journeys(screen: TripPlannerOverlayActivity): List<String?> {
        val list = screen.findViewById<RecyclerView>(R.id.trip_search_results_recycler_view)!!
        val shown = { (list.adapter as TripSummaryAdapter).items.filterIsInstance<SearchResult.SearchResultData>() }
        idleUntil("the journeys in the results list") { shown().isNotEmpty() && list.height > 0 && list.childCount > 0 }
        return shown().map { it.trip.legs.first().origin?.name }
    }

    /** MainActivity -> NEW TRIP -> the trip planner. */
    private fun newTripPlanner(main: ActivityController<MainActivity>): ActivityController<TripPlannerOverlayActivity> {
        main.get().activityMainBinding.bottomNavigation.selectedItemId = NewTripItem.NEW_TRIP.itemId
        val newTrip = Robolectric.buildActivity(NewTripActivity::class.java, startedScreen(main.get(), NewTripActivity::class.java)).setup()
        newTrip.get().binding.tripPlannerButton.binding.contentLayout.performClick()
        return planner(startedScreen(newTrip.get(), TripPlannerOverlayActivity::class.java)!!)
    }

    @Test
    fun newTripPlansTwoStopPairsAndASearchThatFindsNothingSaysSo() {
        launch().use { main ->
            newTripPlanner(main).use { controller ->
                val screen = controller.get()
                screen.fragment.binding!!.tripPlannerHeaderView.binding.tripplannerHeaderOriginBtn.performClick()
                Robolectric.buildActivity(SearchActivity::class.java, startedScreen(screen, SearchActivity::class.java)).setup().use {
                    type("Zanzibar")
                    val nothing = screen.getString(R.string.locations_query)
                    compose.waitUntil(15_000) { compose.onAllNodes(hasText(nothing)).fetchSemanticsNodes().isNotEmpty() }
                }
                pick(screen, true, "Harbourside Cen", "Harbourside Central Station")
                pick(screen, false, "Kellert", "Kellerton Station")
                assertTrue(journeys(screen).all { it!!.startsWith("Harbourside Central") })
                pick(screen, true, "Market Sq", "Market Square, Stand B")
                pick(screen, false, "Riverbend", "Riverbend Wharf, Riverbend")
                idleUntil("the second pair's journeys") { journeys(screen).all { it!!.startsWith("Market Square") } }
            }
        }
    }

    @Test
    fun aJourneysDetailsLeadToServiceInformationOccupancyAndCars() {
        launch().use { main ->
            newTripPlanner(main).use { controller ->
                val screen = controller.get()
                pick(screen, true, "Harbourside Cen", "Harbourside Central Station")
                pick(screen, false, "Kellert", "Kellerton Station")
                journeys(screen)
                val list = screen.findViewById<RecyclerView>(R.id.trip_search_results_recycler_view)!!
                val first = (list.adapter as TripSummaryAdapter).items.indexOfFirst { it is SearchResult.SearchResultData }
                list.findViewHolderForAdapterPosition(first)!!.itemView.performClick()
                Robolectric.buildActivity(TripDetailsActivity::class.java, startedScreen(screen, TripDetailsActivity::class.java)).setup().use { details ->
                    val sheet = details.get().findViewById<RecyclerView>(R.id.trip_details_summary_list)!!
                    idleUntil("the leg's rows") { sheet.findViewById<LinearLayout>(R.id.info_layout)?.childCount == 3 }
                    val rows = sheet.findViewById<LinearLayout>(R.id.info_layout)!!
                    (0 until rows.childCount).forEach { rows.getChildAt(it).findViewById<View>(R.id.trip_details_label)!!.performClick() }
                    val opened = startedIntents(details.get()).map { it.component!!.className }
                    assertEquals(listOf(ServiceInformationActivity::class.java, OccupancyStatusActivity::class.java, TravelInCarsActivity::class.java).map { it.name }, opened)
                }
            }
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
