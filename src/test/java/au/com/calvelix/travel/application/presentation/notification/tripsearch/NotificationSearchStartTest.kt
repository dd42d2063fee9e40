package au.com.calvelix.travel.application.presentation.notification.tripsearch

import android.app.Activity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import android.view.View
import android.widget.EditText
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.recyclerview.widget.RecyclerView
import app.navigation4.MainTab
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.BusRouteSearchActivity
import au.com.calvelix.travel.application.presentation.notification.preference.TravelNotificationsActivity
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.NotificationSubscriptionSettingsActivity
import au.com.calvelix.travel.application.presentation.notification.tripsearch.fromto.NotificationTripSearchActivity
import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchActivity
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

/** MORE -> Notifications -> add: the bus route search and a train trip's stop search list what is typed. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class NotificationSearchStartTest {
    @get:Rule
    val server = StandInServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun <T : Activity> open(from: Activity, screen: Class<T>): T =
        Robolectric.buildActivity(screen, startedScreen(from, screen)!!).setup().get()

    /** The card at [position] on the supported modes screen, reached from the launcher. */
    private fun pickMode(position: Int): NotificationSupportedModesActivity {
        val app = RuntimeEnvironment.getApplication()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // safe-click views ignore taps right after boot
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // the modes notifications are offered for, as the remote config backend answers them
        val config = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("config" to """{"galriNia":{"supportedModesV2":["rail","bus"]}}"""))
        idleUntil("the remote config values") { config.isComplete }
        main.activityMainBinding.bottomNavigation.selectedItemId = MainTab.MORE.itemId
        idleUntil("the MORE tab") { main.findViewById<View>(R.id.more_set_up_notifications) != null }
        main.findViewById<View>(R.id.more_set_up_notifications)!!.performClick()
        val notifications = open(main, TravelNotificationsActivity::class.java)
        idleUntil("the add button") { notifications.binding.button.visibility == View.VISIBLE }
        notifications.binding.button.performClick()
        val modes = open(notifications, NotificationSupportedModesActivity::class.java)
        val cards = modes.binding.recyclerView
        idleUntil("the mode cards") { cards.childCount > 0 }
        cards.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return modes
    }

    /** Taps [button] on the trip screen, picks the first stop found for [typed] and hands it back. */
    private fun pickStop(trip: NotificationTripSearchActivity, button: View, typed: String) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        button.performClick()
        val search = startedScreen(trip, StopSearchActivity::class.java)!!
        val stops = Robolectric.buildActivity(StopSearchActivity::class.java, search).setup().get()
        stops.binding.toolbarView.binding.searchInput.setText(typed)
        val list = stops.binding.resultView.binding.stopSearchResultList
        idleUntil("the stops found") { list.findViewHolderForAdapterPosition(0) != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.stop_search_card_view)!!.performClick()
        idleUntil("the stop picked") { stops.isFinishing }
        shadowOf(trip).receiveResult(search, shadowOf(stops).resultCode, shadowOf(stops).resultIntent)
    }

    private fun listed(list: RecyclerView) = (list.adapter?.itemCount ?: 0) > 0

    @Test
    fun busRouteSearchListsTheRoutesTyped() {
        val routes = open(pickMode(1), BusRouteSearchActivity::class.java)
        routes.findViewById<EditText>(R.id.search_input)!!.setText("333")
        idleUntil("the routes found") { listed(routes.findViewById<RecyclerView>(R.id.bus_routes_search_recycler_view)!!) }
    }

    @Test
    fun stopSearchListsTheStopsTyped() {
        val trip = open(pickMode(0), NotificationTripSearchActivity::class.java)
        trip.binding.secondButton.performClick()
        val stops = open(trip, StopSearchActivity::class.java)
        stops.binding.toolbarView.binding.searchInput.setText("Harbourside")
        idleUntil("the stops found") { listed(stops.binding.resultView.binding.stopSearchResultList) }
    }

    @Test
    fun trainTripStopsPickedOpenTheSubscriptionSettings() {
        val trip = open(pickMode(0), NotificationTripSearchActivity::class.java)
        pickStop(trip, trip.binding.secondButton, "Hillview")
        pickStop(trip, trip.binding.firstButton, "Kellerton")
        val settings = open(trip, NotificationSubscriptionSettingsActivity::class.java)
        compose.onNode(hasText(settings.getString(R.string.smart_notifications_create_your_alert)) and hasClickAction()).assertExists()
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
