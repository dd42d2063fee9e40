package au.com.calvelix.travel.application.presentation.newtrip

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import app.navigation4.NewTripItem
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import au.com.lansaria.auth.ui.LansaRiaAuthActivity
import au.com.lansaria.ondemand.ui.OnDemandTripPlannerActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import testsupport.launchMain
import testsupport.startedScreen

/** With on-demand enabled in the environment, NEW TRIP offers the on-demand planner. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class OnDemandStartTest {
    @get:Rule
    val server = StandInServerRule("Enable On Demand" to "true")

    /** Stops the planner's endless progress animations, so the main looper can run idle. */
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun newTrip(): NewTripActivity {
        val main = launchMain().get()
        main.activityMainBinding.bottomNavigation.selectedItemId = NewTripItem.NEW_TRIP.itemId
        shadowOf(Looper.getMainLooper()).idle()
        return Robolectric.buildActivity(NewTripActivity::class.java, startedScreen(main, NewTripActivity::class.java)).setup().get()
    }

    /** Lets the app's time pass (the planner checks the user after a pause) until [done] holds, for up to 30 s. */
    private fun until(done: () -> Boolean) {
        repeat(300) {
            compose.waitForIdle()
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(100) // the sign-in service answers on other threads
        }
        check(done())
    }

    /**
     * Firebase Remote Config holds the on-demand service areas (standing in for its backend's answer), once the
     * planner's config holder has set its own defaults (they replace any earlier ones).
     */
    private fun serviceAreasConfigured() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        until { remoteConfig.getString("departure_board_widget_refresh_interval") == "5" }
        val area = """{"operatorName":"Hillview Buses","tripPlannerOperatorName":"Hillview Buses","tpaId":"1","areaName":"Hillview On Demand",
            "maximumPassengers":4,"hubPolygons":[{"hubName":"Hillview Station","geometry":{"type":"Polygon",
            "coordinates":[[[151.105,-33.812],[151.110,-33.812],[151.110,-33.808],[151.105,-33.808],[151.105,-33.812]]]}}],"servicePolygons":[{"geometry":{"type":"Polygon",
            "coordinates":[[[151.085,-33.830],[151.115,-33.830],[151.115,-33.805],[151.085,-33.805],[151.085,-33.830]]]}}]}"""
        val odtc = """{"pollingTimeInSecs":5,"loginUrl":"https://connect.example/odtc","signupUrl":"https://connect.example/signup","operators":[$area]}"""
        val set = remoteConfig.setDefaultsAsync(mapOf("transport_connect" to """{"services":{"odtc":$odtc}}"""))
        until { set.isComplete }
    }

    @Test
    fun newTripOffersOnDemand() {
        assertEquals(View.VISIBLE, newTrip().binding.onDemandPlannerButton.visibility)
    }

    /** On a phone-sized screen (the picker's sheet needs more height than the default small screen has). */
    @Test @Config(qualifiers = "w411dp-h891dp")
    fun anOnDemandTripIsBooked() {
        bookRide(wheelchair = false)
        // booked on the stand-in, and the confirmation shows the ride's fare
        until { server.data.onDemandTrips.size == 3 && compose.onAllNodes(hasText("$3.50", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("BOOKED", server.data.onDemandTrips.values.last().status)
    }

    /**
     * The stand-in's fleet has no wheelchair-accessible vehicle free, so such a ride is refused on booking. Its switch is
     * tapped as laid out with real text measurement (native graphics).
     */
    @Test @Config(qualifiers = "w411dp-h891dp") @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aRefusedBookingShowsItsDialog() {
        val planner = bookRide(wheelchair = true)
        until { compose.onAllNodes(hasText(planner.getString(R.string.book_trip_suspend_message))).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText(planner.getString(R.string.book_trip_suspend_title))).assertExists()
        assertEquals(2, server.data.onDemandTrips.size)
    }

    /** Additional passengers switched on, the first + adds one: the ride is booked for two. */
    @Test @Config(qualifiers = "w411dp-h891dp") @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anAdditionalPassengerIsBookedOnTheRide() {
        bookRide(wheelchair = false, extraPassenger = true)
        until { server.data.onDemandTrips.size == 3 }
        assertEquals(2, server.data.onDemandTrips.values.last().passengers)
    }

    /** From the pick-up picker: the service area's centre, then the hub as drop-off, a ride found and booked. */
    private fun bookRide(wheelchair: Boolean, extraPassenger: Boolean = false): OnDemandTripPlannerActivity {
        val planner = pickUpPicker()
        val next = hasText(planner.getString(R.string.global_btn_next)) and hasClickAction()
        until { compose.onAllNodes(next and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(next).performClick()
        until { compose.onAllNodes(hasText("Hillview Station")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText(planner.getString(R.string.journey_planner_destination_inactive)) and hasClickAction()).performClick()
        val findRide = hasText(planner.getString(R.string.btn_find_ride)) and hasClickAction()
        until { compose.onAllNodes(findRide).fetchSemanticsNodes().isNotEmpty() }
        // the form's last switch asks for a wheelchair-accessible vehicle
        if (wheelchair) compose.onAllNodes(isToggleable()).onLast().performClick()
        // its first switch shows the additional passengers, each row with its +
        if (extraPassenger) {
            compose.onAllNodes(isToggleable())[0].performClick()
            compose.onAllNodes(hasContentDescription(planner.getString(R.string.increment_content_description)))[0].performScrollTo().performClick()
        }
        compose.onNode(findRide).performClick()
        val book = hasText("Book ride", substring = true) and hasClickAction()
        until { compose.onAllNodes(book).fetchSemanticsNodes().isNotEmpty() }
        // each proposal's fare reads in dollars and cents, as the booked screen's does
        compose.onAllNodes(hasText(if (extraPassenger) "$7.00" else "$3.50")).onFirst().assertExists()
        compose.onNode(book).performClick()
        return planner
    }

    /** The planner's user check sends a signed-out user to Transport Connect sign-in, then goes on to the service areas and the pick-up. */
    private fun pickUpPicker(): OnDemandTripPlannerActivity {
        val newTrip = newTrip()
        // the entry's card passes taps to its inner container, where the finger lands
        newTrip.binding.onDemandPlannerButton.binding.container.performClick()
        val planner = Robolectric.buildActivity(OnDemandTripPlannerActivity::class.java, startedScreen(newTrip, OnDemandTripPlannerActivity::class.java)).setup().get()
        serviceAreasConfigured()
        var signIn: android.content.Intent? = null
        until { startedScreen(planner, LansaRiaAuthActivity::class.java)?.also { signIn = it } != null }
        val auth = Robolectric.buildActivity(LansaRiaAuthActivity::class.java, signIn).setup().get()
        compose.onNode(hasText(auth.getString(R.string.sign_in)) and hasClickAction()).performClick()
        compose.onNode(hasText(auth.getString(R.string.forgot_username_or_password)) and hasClickAction()).assertExists()
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(server.data.customer.email)
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement(server.data.customer.password)
        compose.onNode(hasText(auth.getString(R.string.signIn_signInButton_uiLabel)) and hasClickAction()).performClick()
        until { auth.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        shadowOf(planner).receiveResult(signIn, Activity.RESULT_OK, null)
        until { compose.onAllNodes(hasText(planner.getString(R.string.select_service_area_title))).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Hillview On Demand") and hasClickAction()).performClick()
        until { compose.onAllNodes(hasText(planner.getString(R.string.locationpicker_loc_booking_Title))).fetchSemanticsNodes().isNotEmpty() }
        return planner
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
