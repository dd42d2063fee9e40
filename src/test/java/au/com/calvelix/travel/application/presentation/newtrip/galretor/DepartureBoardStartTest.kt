package au.com.calvelix.travel.application.presentation.newtrip.galretor

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.navigation4.NewTripItem
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripActivity
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.ServiceDetailsActivity
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchActivity
import org.junit.Assert.assertEquals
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
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import testsupport.idleUntil
import testsupport.startedScreen
import java.time.Duration

/** NEW TRIP -> Train departures: two stops found by typing, their departures listed, one service's details opened. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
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
        row.performClick()
        val details = Robolectric.buildActivity(ServiceDetailsActivity::class.java, startedScreen(board, ServiceDetailsActivity::class.java)).setup().get()
        val duration = details.findViewById<TextView>(R.id.service_details_summary_text_4)!!
        idleUntil("the service's duration") { duration.text.matches(Regex(".*\\d.*")) }
        // its map is the device's map: no "trouble with Google Play services" in its place
        val map = details.supportFragmentManager.findFragmentById(R.id.maps_fragment_container)!!.requireView()
        assertTrue(texts(map).none { "Google Play services" in it })
    }

    /** The texts shown under [view]. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}

/** Launcher -> NEW TRIP -> Train: the departure board, its two stops typed into its stop search and picked. */
fun boardOfTwoTypedStops(compose: ComposeTestRule): GalreTorActivity {
    val app = RuntimeEnvironment.getApplication()
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // safe-click views ignore taps right after boot
    val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
    main.activityMainBinding.bottomNavigation.selectedItemId = NewTripItem.NEW_TRIP.itemId
    val newTrip = Robolectric.buildActivity(NewTripActivity::class.java, startedScreen(main, NewTripActivity::class.java)).setup().get()
    val modes = newTrip.binding.galreTor.binding.itemList
    idleUntil("the transport modes") { modes.childCount > 0 }
    modes.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // the metro and train card
    val board = Robolectric.buildActivity(GalreTorActivity::class.java, startedScreen(newTrip, GalreTorActivity::class.java)).setup().get()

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
