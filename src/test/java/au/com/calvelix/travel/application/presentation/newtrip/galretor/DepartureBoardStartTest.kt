package au.com.calvelix.travel.application.presentation.newtrip.galretor

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.navigation4.NewTripItem
import au.com.calvelix.travel.application.App
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchActivity
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.from.BusRouteStopSelectFromActivity
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.to.BusRouteStopSelectToActivity
import au.com.calvelix.travel.application.presentation.bussearch.stopsearch.BusStopSearchActivity
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripActivity
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.ServiceDetailsActivity
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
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
import testsupport.texts
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import testsupport.UpNavigation
import testsupport.idleUntil
import testsupport.next
import testsupport.startedScreen
import java.time.Duration

/**
 * NEW TRIP -> Train departures: two stops found by typing, their departures listed, one service's details opened; the
 * train board's stop search offers train stops only. NEW TRIP -> Bus: the board's bus search, a route (the search opens
 * on routes) and its stops or a stop and the stop to go to, fills the board with the route's departures.
 */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class, shadows = [UpNavigation::class])
class DepartureBoardStartTest {
    @get:Rule
    val server = StandInServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun twoTypedStopsListTheirDeparturesAndAServiceOpensItsDetails() {
        val board = boardOfTwoTypedStops(compose)
        val list = board.binding.resultsList
        idleUntil("the departures") { list.childCount > 0 && list.getChildAt(0).findViewById<TextView>(R.id.galre_tor_result_item_platform) != null }
        val row = list.getChildAt(0)
        fun text(id: Int) = row.findViewById<TextView>(id)!!.text.toString()
        assertTrue(text(R.id.galre_tor_result_item_platform).matches(Regex("Platform \\d")))
        assertTrue(text(R.id.galre_tor_result_item_arrival_time).isNotBlank() && text(R.id.galre_tor_result_item_duration).isNotBlank())
        // the route's badge is filled with the route's colour (T1's)
        val badge = row.findViewById<View>(R.id.galre_tor_item_route_number)!!.background as GradientDrawable
        assertEquals(Color.parseColor("#F99D1C"), badge.color!!.defaultColor)
        row.performClick()
        val details = Robolectric.buildActivity(ServiceDetailsActivity::class.java, startedScreen(board, ServiceDetailsActivity::class.java)).setup().get()
        val duration = details.findViewById<TextView>(R.id.service_details_summary_text_4)!!
        idleUntil("the service's duration") { duration.text.matches(Regex(".*\\d.*")) }
        // its map is the device's map: no "trouble with Google Play services" in its place
        val map = details.supportFragmentManager.findFragmentById(R.id.maps_fragment_container)!!.requireView()
        assertTrue(texts(map).none { "Google Play services" in it })
        // the departure alerts prompt is up over the board, and turning the device recreates the board with it
        idleUntil("the alerts prompt") { board.supportFragmentManager.fragments.any { it is BottomSheetDialogFragment } }
        board.recreate()
        idleUntil("the turned board") { board.isDestroyed }
    }

    @Test
    fun theTrainBoardsStopSearchListsTrainStopsOnly() {
        val board = newTripBoard(0) // the metro and train card
        board.binding.headerView.binding.baseRouteLayoutFrom.performClick()
        Robolectric.buildActivity(GalreTorSearchActivity::class.java, startedScreen(board, GalreTorSearchActivity::class.java)).setup().use {
            compose.onNode(hasSetTextAction()).performTextInput("Market Square")
            idleUntil("the stop search's results") { compose.onAllNodesWithText("Market Square Station", substring = true).fetchSemanticsNodes().isNotEmpty() }
            // the bus stand of the same name is not a train stop
            assertTrue(compose.onAllNodesWithText("Market Square, Stand B", substring = true).fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun aBusRoutePickedFromTheBusSearchFillsTheBoard() = busSearchFillsTheBoard { search ->
        // the search opens on the route search, so a route number is typed straight away
        assertTrue(search.findViewById<RadioButton>(R.id.bus_search_route_radio)!!.isChecked)
        val input = search.findViewById<EditText>(R.id.bus_search_name_input)!!
        assertEquals(search.getString(R.string.hint_bus_search_route), input.hint.toString())
        input.setText("333")
        tapFirst(search.findViewById(R.id.bus_search_recycler_view)!!, "Market Square to Riverbend Wharf")
        // the routes found show with no spinner left over them
        assertNotEquals(View.VISIBLE, search.findViewById<View>(R.id.bus_search_progress_bar)!!.visibility)
        val from = search.next(BusRouteStopSelectFromActivity::class.java)
        tapFirst(from.findViewById(R.id.list_item_list)!!, "Market Square, Stand B")
        val to = from.next(BusRouteStopSelectToActivity::class.java)
        tapFirst(to.findViewById(R.id.list_item_list)!!, "Parkside Avenue")
        to
    }

    @Test
    fun aCharacterTypedAndDeletedAgainInTheBusSearchLeavesNoSpinner() {
        val search = newTripBoard(1).next(BusSearchActivity::class.java) // the bus card
        val input = search.findViewById<EditText>(R.id.bus_search_name_input)!!
        input.setText("333")
        idleUntil("the routes found") { search.findViewById<RecyclerView>(R.id.bus_search_recycler_view)!!.childCount > 0 }
        // one more character, deleted again before the search's pause is over: the same query as before
        input.append("4")
        input.setText("333")
        val spinner = search.findViewById<View>(R.id.bus_search_progress_bar)!!
        idleUntil("the spinner to go") { spinner.visibility != View.VISIBLE }
    }

    @Test
    fun aBusStopPickedFromTheBusSearchFillsTheBoard() = busSearchFillsTheBoard { search ->
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        search.findViewById<View>(R.id.bus_search_stop_radio)!!.performClick()
        search.findViewById<EditText>(R.id.bus_search_name_input)!!.setText("Market Square")
        tapFirst(search.findViewById(R.id.bus_search_recycler_view)!!, "Market Square, Stand B")
        val stops = search.next(BusStopSearchActivity::class.java)
        stops.findViewById<EditText>(R.id.bus_stop_search_query)!!.setText("Parkside")
        tapFirst(stops.findViewById(R.id.bus_stop_search_results)!!, "Parkside Avenue")
        stops
    }

    /**
     * NEW TRIP -> Bus: the board opens its bus search, where [pick] picks the trip and returns the screen that goes
     * back up to the search (the system hands the search, a single-top screen, that up intent); the search's result
     * fills the board with the 333's departures.
     */
    private fun busSearchFillsTheBoard(pick: (BusSearchActivity) -> android.app.Activity) {
        val board = newTripBoard(1) // the bus card
        var searchIntent: android.content.Intent? = null
        idleUntil("the bus search") { searchIntent = startedScreen(board, BusSearchActivity::class.java); searchIntent != null }
        val controller = Robolectric.buildActivity(BusSearchActivity::class.java, searchIntent).setup()
        val search = controller.get()
        val last = pick(search)
        idleUntil("the way back up") { last.isFinishing }
        assertEquals(BusSearchActivity::class.java.name, UpNavigation.last!!.component!!.className)
        controller.newIntent(UpNavigation.last)
        idleUntil("the bus search's result") { search.isFinishing }
        shadowOf(board).receiveResult(searchIntent, shadowOf(search).resultCode, shadowOf(search).resultIntent)

        val list = board.binding.resultsList
        idleUntil("the 333's departures") { list.childCount > 0 && list.getChildAt(0).findViewById<TextView>(R.id.galre_tor_result_item_departure_time) != null }
        assertTrue(texts(list.getChildAt(0)).contains("333"))
    }

    /** Taps the first row of [list] once it shows, after checking it names [shown]. */
    private fun tapFirst(list: RecyclerView, shown: String) {
        idleUntil("the rows") { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(texts(row).any { it.contains(shown) })
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // safe-click views ignore taps in quick succession
        row.performClick()
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}

/** Launcher -> NEW TRIP -> the mode card at [position]: its departure board. */
fun newTripBoard(position: Int): GalreTorActivity {
    val app = RuntimeEnvironment.getApplication()
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // safe-click views ignore taps right after boot
    val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
    main.activityMainBinding.bottomNavigation.selectedItemId = NewTripItem.NEW_TRIP.itemId
    val newTrip = Robolectric.buildActivity(NewTripActivity::class.java, startedScreen(main, NewTripActivity::class.java)).setup().get()
    val modes = newTrip.binding.galreTor.binding.itemList
    idleUntil("the transport modes") { modes.childCount > 0 }
    modes.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    return Robolectric.buildActivity(GalreTorActivity::class.java, startedScreen(newTrip, GalreTorActivity::class.java)).setup().get()
}

/** Launcher -> NEW TRIP -> Train: the departure board, its two stops typed into its stop search and picked. */
fun boardOfTwoTypedStops(compose: ComposeTestRule): GalreTorActivity {
    val board = newTripBoard(0) // the metro and train card

    val header = board.binding.headerView.binding
    for ((field, query, stop) in listOf(Triple(header.baseRouteLayoutFrom, "Harbourside Cent", "Harbourside Central Station"),
            Triple(header.baseRouteLayoutTo, "Kellert", "Kellerton Station"))) {
        field.performClick()
        val searchIntent = startedScreen(board, GalreTorSearchActivity::class.java)!!
        Robolectric.buildActivity(GalreTorSearchActivity::class.java, searchIntent).setup().use { controller ->
            val search = controller.get()
            compose.onNode(hasSetTextAction()).performTextInput(query)
            idleUntil("the stop search's results") { compose.onAllNodesWithText(stop, substring = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithText(stop, substring = true).onFirst().performClick()
            idleUntil("the picked stop") { search.isFinishing }
            shadowOf(board).receiveResult(searchIntent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        }
        assertEquals(stop, field.text.toString())
    }
    return board
}
