package au.com.calvelix.travel.application.presentation.notification.tripsearch

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.recyclerview.widget.RecyclerView
import app.navigation4.MainTab
import app.notification2.NotificationsSubscriptionAdapter
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.data.services.AppFirebaseMessagingService
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.BusRouteSearchActivity
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.from.BusRouteStopSelectFromActivity
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.to.BusRouteStopSelectToActivity
import au.com.calvelix.travel.application.presentation.notification.preference.TravelNotificationsActivity
import au.com.calvelix.travel.application.presentation.notification.confirmation.NotificationConfirmationActivity
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.NotificationSubscriptionSettingsActivity
import au.com.calvelix.travel.application.presentation.notification.tripsearch.fromto.NotificationTripSearchActivity
import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import testsupport.idleUntil
import testsupport.startedScreen
import java.time.Duration

/** MORE -> Notifications -> add: a bus trip's notification set up from the route typed (after a route number that finds nothing) and its stops; a train trip's stop search lists what is typed, and its notification is subscribed on the stand-in, listed and unsubscribed. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class NotificationSearchStartTest {
    @get:Rule
    val server = StandInServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var main: MainActivity

    private fun <T : Activity> open(from: Activity, screen: Class<T>): T =
        Robolectric.buildActivity(screen, startedScreen(from, screen)!!).setup().get()

    /** The card at [position] on the supported modes screen, reached from the launcher. */
    private fun pickMode(position: Int): NotificationSupportedModesActivity {
        val app = RuntimeEnvironment.getApplication()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // safe-click views ignore taps right after boot
        main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // the modes notifications are offered for, as the remote config backend answers them
        val config = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("config" to """{"galriNia":{"supportedModesV2":["rail","bus"]}}"""))
        idleUntil("the remote config values") { config.isComplete }
        main.activityMainBinding.bottomNavigation.selectedItemId = MainTab.MORE.itemId
        idleUntil("the MORE tab") { main.findViewById<View>(R.id.more_set_up_notifications) != null }
        val notifications = openNotifications()
        idleUntil("the add button") { notifications.binding.button.visibility == View.VISIBLE }
        notifications.binding.button.performClick()
        val modes = open(notifications, NotificationSupportedModesActivity::class.java)
        val cards = modes.binding.recyclerView
        idleUntil("the mode cards") { cards.childCount > 0 }
        cards.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return modes
    }

    private fun openNotifications(): TravelNotificationsActivity {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        main.findViewById<View>(R.id.more_set_up_notifications)!!.performClick()
        return open(main, TravelNotificationsActivity::class.java)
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

    /** The up arrows shown under [view]: shown toolbars with a navigation button. */
    private fun upArrows(view: View): Int = when {
        !view.isShown -> 0
        view is Toolbar -> if (view.navigationIcon != null) 1 else 0
        view is ViewGroup -> (0 until view.childCount).sumOf { upArrows(view.getChildAt(it)) }
        else -> 0
    }

    /** Taps the first row of [list] once it shows. */
    private fun tapFirst(list: RecyclerView) {
        idleUntil("the rows") { list.findViewHolderForAdapterPosition(0) != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    /** Firebase hands the app its push token, with which the device registers with the notification server. */
    private fun registerDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-1")
    }

    /** On the subscription settings: a starting time picked (the picker's own, confirmed), then create. */
    private fun subscribe(settings: NotificationSubscriptionSettingsActivity) {
        compose.onNode(hasText(settings.getString(R.string.subscription_settings_starting_time_text_value)) and hasClickAction()).performScrollTo().performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        compose.onNode(hasText(settings.getString(R.string.smart_notifications_create_your_alert)) and hasClickAction()).performScrollTo().performClick()
        idleUntil("the subscription saved") { startedScreen(settings, NotificationConfirmationActivity::class.java) != null }
    }

    @Test
    fun busTripNotificationIsSubscribedFromTheRouteTyped() {
        val routes = open(pickMode(1), BusRouteSearchActivity::class.java)
        registerDevice()
        val message = routes.findViewById<View>(R.id.bus_routes_search_error_message)!!
        val prompt = routes.findViewById<View>(R.id.bus_routes_search_info)!!
        assertEquals(View.VISIBLE, prompt.visibility) // nothing typed yet: the prompt shows
        routes.findViewById<EditText>(R.id.search_input)!!.setText("999")
        idleUntil("no route found") { message.visibility == View.VISIBLE }
        routes.findViewById<EditText>(R.id.search_input)!!.setText("333")
        tapFirst(routes.findViewById<RecyclerView>(R.id.bus_routes_search_recycler_view)!!)
        // the routes found replace the message of the search before, with no spinner left above them
        assertNotEquals(View.VISIBLE, message.visibility)
        assertNotEquals(View.VISIBLE, routes.findViewById<View>(R.id.bus_routes_search_progress_bar)!!.visibility)
        assertNotEquals(View.VISIBLE, prompt.visibility)
        val from = open(routes, BusRouteStopSelectFromActivity::class.java)
        tapFirst(from.findViewById<RecyclerView>(R.id.list_item_list)!!)
        val to = open(from, BusRouteStopSelectToActivity::class.java)
        tapFirst(to.findViewById<RecyclerView>(R.id.list_item_list)!!)
        subscribe(open(to, NotificationSubscriptionSettingsActivity::class.java))
    }

    @Test
    fun stopSearchListsTheStopsTyped() {
        val trip = open(pickMode(0), NotificationTripSearchActivity::class.java)
        trip.binding.secondButton.performClick()
        val stops = open(trip, StopSearchActivity::class.java)
        // no saved-locations heading over an empty list
        assertFalse(stops.findViewById<View>(R.id.stop_search_saved_stops)!!.isShown)
        // one way back, and no clear button until there is something to clear; then an icon with a word
        assertEquals(1, upArrows(stops.window.decorView))
        val clear = stops.binding.toolbarView.binding.editQueryClear
        assertFalse(clear.isShown)
        stops.binding.toolbarView.binding.searchInput.setText("Harbourside")
        assertTrue(clear.isShown)
        assertNotNull(clear.drawable)
        assertEquals(stops.getString(R.string.close), clear.contentDescription)
        idleUntil("the stops found") { listed(stops.binding.resultView.binding.stopSearchResultList) }
    }

    /** A train trip's notification set up from the stops typed. */
    private fun subscribeTrainTrip(from: String, to: String): NotificationSubscriptionSettingsActivity {
        val trip = open(pickMode(0), NotificationTripSearchActivity::class.java)
        registerDevice()
        pickStop(trip, trip.binding.secondButton, from)
        pickStop(trip, trip.binding.firstButton, to)
        val screen = Robolectric.buildActivity(NotificationSubscriptionSettingsActivity::class.java, startedScreen(trip, NotificationSubscriptionSettingsActivity::class.java)!!).setup()
        subscribe(screen.get())
        screen.pause().stop().destroy() // left for the confirmation, the screen is gone
        return screen.get()
    }

    @Test
    fun trainTripNotificationIsSubscribedListedAndUnsubscribed() {
        subscribeTrainTrip("Hillview", "Kellerton")
        val settings = subscribeTrainTrip("Harbourside Central", "Kellerton")
        // back on the list, both notifications set up are shown; the first one's menu's delete, confirmed, removes it alone
        val list = openNotifications().binding.recyclerView
        idleUntil("the notifications listed") { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0) as NotificationsSubscriptionAdapter.ViewHolder.SubscriptionViewHolder
        val menu = (row.composeViewForDropdownMenu.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(true)
        menu.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        compose.onNode(hasText(settings.getString(R.string.delete_notification_menu_item))).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the notification removed") { list.adapter?.itemCount == 1 }
        // the other stays, on the app's list and on the stand-in's
        val kept = openNotifications().binding.recyclerView
        idleUntil("the list reloaded") { kept.adapter?.itemCount == 1 }
        assertEquals(View.VISIBLE, kept.visibility)
    }

    @Test
    fun notificationsTurnedOffAreNoticedInWords() {
        val app = RuntimeEnvironment.getApplication()
        // the user has turned the app's notifications off in the phone's settings
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        main.activityMainBinding.bottomNavigation.selectedItemId = MainTab.MORE.itemId
        idleUntil("the MORE tab") { main.findViewById<View>(R.id.more_set_up_notifications) != null }
        val notice = openNotifications().binding.container
        idleUntil("the notice") { notice.visibility == View.VISIBLE }
        assertEquals(listOf(app.getString(R.string.travel_notifications_off_title), app.getString(R.string.travel_notifications_off_message)), testsupport.texts(notice))
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
