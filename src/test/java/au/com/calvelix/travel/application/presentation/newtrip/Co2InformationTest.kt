package au.com.calvelix.travel.application.presentation.newtrip

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.navigation4.NewTripItem
import app.schedule.items.TripDetailsMapFragment
import app.tripplanner.fares.TripSummaryAdapter
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.tripplanner.models.LocationType
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.common.informationscreen.InformationActivity
import au.com.calvelix.travel.application.presentation.common.informationscreen.InformationDTO
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerFragment
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerOverlayActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.TripDetailsActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.SearchActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.SearchContract
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.SearchResult
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import java.time.Duration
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

/** A train trip's details: the CO2 information of its zero-emissions leg opens the information screen. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class Co2InformationTest {
    @get:Rule
    val server = StandInServerRule()

    /**
     * Builds a stop-type trip point whose description and locality are made from the given name.
     */
    private fun stop(id: String, name: String) = TripPoint(TripPoint.TripPointLocation.StopLocation(
        OpalLocation(id, name, "$name, Harbourside", "Harbourside", type = LocationType.STOP)))

    /** The [position]th row of [list], laid out as the screen shows it. */
    private fun row(list: RecyclerView, position: Int): View {
        // A RecyclerView binds no rows until it is measured and laid out; the fixed 1080 by 4000
        // pixel size decides which positions get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Throws if the position falls outside the rows laid out in that area.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theCo2InformationOfATrainLegOpensTheInformationScreen() {
        val app = RuntimeEnvironment.getApplication()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // taps within 400 ms of boot are ignored as repeats
        val newTrip = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup().use {
            // Selecting the bottom navigation item starts NewTripActivity instead of swapping a
            // fragment.
            it.get().activityMainBinding.bottomNavigation.selectedItemId = NewTripItem.NEW_TRIP.itemId
            idleUntil("the tab's screen") { true }
            startedScreen(it.get(), NewTripActivity::class.java)!!
        }
        val overlay = Robolectric.buildActivity(NewTripActivity::class.java, newTrip).setup().use {
            it.get().binding.tripPlannerButton.binding.contentLayout.performClick()
            startedScreen(it.get(), TripPlannerOverlayActivity::class.java)!!
        }
        val details = Robolectric.buildActivity(TripPlannerOverlayActivity::class.java, overlay).setup().use { controller ->
            val screen = controller.get()
            val planner = screen.supportFragmentManager.fragments.single() as TripPlannerFragment
            val header = planner.binding!!.tripPlannerHeaderView.binding
            // Each header button starts a SearchActivity. The test answers it with RESULT_OK and
            // an Output that carries the request's own isOrigin flag, so each stop lands in the
            // field that asked for it.
            for ((button, point) in listOf(header.tripplannerHeaderOriginBtn to stop("200010", "Harbourside Central Station"),
                    header.tripplannerHeaderDestinationBtn to stop("200040", "Kellerton Station"))) {
                button.performClick()
                val search = startedScreen(screen, SearchActivity::class.java)!!
                val input = search.getParcelableExtra<SearchContract.Companion.Input>("EXTRA_INPUT")!!
                shadowOf(screen).receiveResult(search, Activity.RESULT_OK,
                    Intent().putExtra("EXTRA_OUTPUT", SearchContract.Companion.Output(input.isOrigin, point)))
            }
            val list = planner.requireView().findViewById<RecyclerView>(R.id.trip_search_results_recycler_view)!!
            // The index of the first journey row, or -1 until journeys arrive. Other items may sit
            // before it, so the row is looked up instead of assumed to be at 0.
            val results = { (list.adapter as TripSummaryAdapter).items.indexOfFirst { it is SearchResult.SearchResultData } }
            idleUntil("the journeys in the results list") { results() >= 0 }
            // The list is laid out at click time, so the row is bound and its click reaches the
            // adapter.
            row(list, results()).performClick()
            startedScreen(screen, TripDetailsActivity::class.java)!!
        }
        Robolectric.buildActivity(TripDetailsActivity::class.java, details).setup().use { controller ->
            val sheet = controller.get().supportFragmentManager.findFragmentById(R.id.trip_details_sheet_container) as TripDetailsMapFragment
            // The summary arrives asynchronously; its rows exist only once the adapter has items.
            idleUntil("the trip's rows") { sheet.summaryAdapter.items.isNotEmpty() }
            // The first row is the train leg that shows the zero-emissions information.
            val info = row(sheet.binding.recyclerView, 0).findViewById<View>(R.id.trip_details_zero_emissions_info_2)!!
            assertEquals(View.VISIBLE, info.visibility)
            info.performClick()
            // The information screen gets its content as a parcelable extra; its title tells which
            // information was opened.
            val shown = startedScreen(controller.get(), InformationActivity::class.java)!!.getParcelableExtra<InformationDTO>("EXTRA_INFO_ITEMS")!!
            assertEquals(app.getString(R.string.my_trip_solar_disclaimer_title), shown.screenTitle)
        }
    }

    companion object {
        /**
         * Installs the fake key store once for the class, before the app starts in any test.
         */
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
