/*
 * Builds the trip planner overlay from an intent naming an origin and a destination, then checks
 * only its layout. The screen must stay open and host exactly one TripPlannerFragment. Its mode
 * tab view must hold a single child container in which four distinct buttons sit, each with a
 * different label.
 */
package au.com.calvelix.travel.application.presentation.newtrip

import android.content.Intent
import android.widget.Button
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerFragment
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerOverlayActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.modetabs.TripPlannerModeTabsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The trip planner, opened the way the saved trips and the new trip screen open it. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class TripPlannerScreenTest {
    @get:Rule
    val server = StandInServerRule()

    @Test
    fun thePlannerOpensWithItsFourModeTabsInOneScrollingRow() {
        val app = RuntimeEnvironment.getApplication()
        // The two names go in as plain extras; nothing here checks what the planner does with
        // them.
        val intent = Intent(app, TripPlannerOverlayActivity::class.java)
            .putExtra("ORIGIN_NAME", "Central").putExtra("DESTINATION_NAME", "Town Hall")
        Robolectric.buildActivity(TripPlannerOverlayActivity::class.java, intent).setup().use { controller ->
            val screen = controller.get()
            assertFalse(screen.isFinishing)
            // single() throws unless exactly one fragment is attached, so an extra or missing
            // fragment fails as surely as a wrong type.
            assertTrue(screen.supportFragmentManager.fragments.single() is TripPlannerFragment)

            val tabs = screen.findViewById<TripPlannerModeTabsView>(R.id.trip_planner_mode_tabs)!!
            // One child means the buttons share one container inside the tab view, which the
            // parent check below confirms.
            assertEquals(1, tabs.childCount)
            val buttons = listOf(tabs.binding.firstButton, tabs.binding.secondButton, tabs.binding.thirdButton, tabs.binding.fourthButton)
            // distinct() on the views themselves proves the four binding fields refer to four
            // separate buttons, not the same one twice.
            assertEquals(4, buttons.distinct().size)
            // each tab is labelled with its own mode
            assertEquals(4, buttons.map { (it as Button).text.toString() }.distinct().size)
            // Identity (===) on the parent: every button must sit directly in the tab view's only
            // child.
            assertTrue(buttons.all { it is Button && it.parent === tabs.getChildAt(0) })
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
