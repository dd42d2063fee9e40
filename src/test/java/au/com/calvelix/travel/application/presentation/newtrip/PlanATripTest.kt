package au.com.calvelix.travel.application.presentation.newtrip

import android.app.Activity
import android.content.Intent
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import app.tripplanner.fares.TripSummaryAdapter
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.tripplanner.models.LocationType
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerFragment
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerOverlayActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.SearchActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.SearchContract
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.SearchResult
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import testsupport.idleUntil
import testsupport.startedScreen

/** NEW TRIP -> trip planner: pick two stops through the location search, get the stand-in's journeys listed. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class PlanATripTest {
    @get:Rule
    val server = StandInServerRule()

    private fun stop(id: String, name: String) = TripPoint(TripPoint.TripPointLocation.StopLocation(
        OpalLocation(id, name, "$name, Harbourside", "Harbourside", type = LocationType.STOP)))

    @Test
    fun twoStopsPickedInTheNewTripFlowListTheJourneysBetweenThem() {
        val app = RuntimeEnvironment.getApplication()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // safe-click buttons ignore taps right after boot
        val overlayIntent = Robolectric.buildActivity(NewTripActivity::class.java, Intent(app, NewTripActivity::class.java)).setup().use {
            it.get().binding.tripPlannerButton.binding.contentLayout.performClick()
            startedScreen(it.get(), TripPlannerOverlayActivity::class.java)!!
        }
        Robolectric.buildActivity(TripPlannerOverlayActivity::class.java, overlayIntent).setup().use { controller ->
            val screen = controller.get()
            val planner = screen.supportFragmentManager.fragments.single() as TripPlannerFragment
            val header = planner.binding!!.tripPlannerHeaderView.binding
            for ((button, point) in listOf(header.tripplannerHeaderOriginBtn to stop("200010", "Harbourside Central Station"),
                    header.tripplannerHeaderDestinationBtn to stop("200040", "Kellerton Station"))) {
                button.performClick()
                val search = startedScreen(screen, SearchActivity::class.java)!!
                val input = search.getParcelableExtra<SearchContract.Companion.Input>("EXTRA_INPUT")!!
                shadowOf(screen).receiveResult(search, Activity.RESULT_OK,
                    Intent().putExtra("EXTRA_OUTPUT", SearchContract.Companion.Output(input.isOrigin, point)))
            }

            val list = planner.requireView().findViewById<RecyclerView>(R.id.trip_search_results_recycler_view)!!
            val planned = planner.presenter.tripSearchProcessor
            idleUntil("the stand-in's journeys") { planned.publicTransportTrips.isNotEmpty() }
            val shown = { (list.adapter as TripSummaryAdapter).items.filterIsInstance<SearchResult.SearchResultData>().map { it.trip } }
            runCatching { idleUntil("the journeys in the results list", 3_000) { shown().isNotEmpty() } }
            assertEquals(planned.publicTransportTrips, shown())
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
