package au.com.calvelix.travel.application.presentation.newtrip

import android.view.View
import app.navigation4.NewTripItem
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import testsupport.idleUntil
import testsupport.startedScreen

/** With on-demand enabled in the environment, NEW TRIP offers the on-demand planner. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class OnDemandStartTest {
    @get:Rule
    val server = StandInServerRule("Enable On Demand" to "true")

    @Test
    fun newTripOffersOnDemand() {
        val app = RuntimeEnvironment.getApplication()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // safe-click controls ignore taps right after boot
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        main.activityMainBinding.bottomNavigation.selectedItemId = NewTripItem.NEW_TRIP.itemId
        idleUntil("the NEW TRIP tab") { true }
        val newTrip = Robolectric.buildActivity(NewTripActivity::class.java, startedScreen(main, NewTripActivity::class.java)).setup().get()
        assertEquals(View.VISIBLE, newTrip.binding.onDemandPlannerButton.visibility)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
