package au.com.calvelix.travel.application.presentation.notification.about

import android.Manifest
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import app.navigation4.MainTab
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.data.services.AppFirebaseMessagingService
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig.Mode
import au.com.calvelix.travel.application.presentation.notification.confirmation.NotificationConfirmationActivity
import au.com.calvelix.travel.application.presentation.notification.empty.NotificationsEmptyActivity
import au.com.calvelix.travel.application.presentation.notification.preference.TravelNotificationsActivity
import au.com.calvelix.travel.application.presentation.notification.selectcard.NotificationsSelectLorvaRioActivity
import au.com.calvelix.travel.application.presentation.notification.selecttrip.NotificationsSelectTripsActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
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
import testsupport.next
import testsupport.selectTab
import testsupport.signIn
import java.time.Duration

/**
 * Smart notifications (the GalriNia service's trips suggested from a card's travel), from the start: signed in,
 * MORE -> Notifications -> add -> recent card activity -> set up -> the card -> the suggested trips, all subscribed
 * on the stand-in and listed.
 */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class SmartNotificationStartTest {
    @get:Rule
    val server = StandInServerRule()

    private fun tap(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // safe-click views ignore taps in quick succession
        view.performClick()
    }

    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    private fun openNotifications(main: MainActivity): TravelNotificationsActivity {
        main.selectTab(MainTab.MORE).requireView().findViewById<View>(R.id.more_set_up_notifications)!!.performClick()
        return main.next(TravelNotificationsActivity::class.java)
    }

    /** add -> recent card activity -> the about screen's action -> the card in view, confirmed: the trips are looked up. */
    private fun fromRecentCardActivity(notifications: TravelNotificationsActivity): NotificationsSelectLorvaRioActivity {
        idleUntil("the add button") { notifications.binding.button.visibility == View.VISIBLE }
        tap(notifications.binding.button)
        confirm() // recent card activity
        val about = notifications.next(NotificationContextualModalActivity::class.java)
        idleUntil("the eligibility checked") { about.binding.actionButton.isEnabled }
        tap(about.binding.actionButton)
        val cards = about.next(NotificationsSelectLorvaRioActivity::class.java)
        idleUntil("the cards") { (cards.findViewById<ViewPager>(R.id.viewPager)?.adapter?.count ?: 0) > 0 }
        cards.binding.selectCheckBox.performClick()
        tap(cards.binding.actionButton)
        return cards
    }

    @Test
    fun suggestedTripsFromTheCardAreSubscribed() {
        val main = signIn().get()
        // Firebase hands the app its push token (the device registers), the remote config backend the modes offered
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-1")
        val config = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("config" to """{"galriNia":{"supportedModesV2":["rail","bus"]}}"""))
        idleUntil("the remote config values") { config.isComplete }
        val cards = fromRecentCardActivity(openNotifications(main))
        val trips = cards.next(NotificationsSelectTripsActivity::class.java)
        idleUntil("the trips suggested") { trips.binding.itemList.findViewHolderForAdapterPosition(0) != null }
        // the card's train and bus trips (its ferry trip is of a mode not offered)
        assertEquals(2, trips.binding.itemList.adapter!!.itemCount)
        tap(trips.binding.actionButton)
        confirm() // none picked: all of them
        // the confirmation is told the flow's own mode (added from the notifications), not the trip planner's
        assertEquals(Mode.MANUAL_ADD, trips.next(NotificationConfirmationActivity::class.java).intent.getSerializableExtra("EXTRA_MODE"))
        val notifications = openNotifications(main)
        val list = notifications.binding.recyclerView
        idleUntil("the notifications listed") { list.adapter?.itemCount == 2 }
        // a trip subscribed is not suggested again: the card's travel has nothing new to offer
        fromRecentCardActivity(notifications).next(NotificationsEmptyActivity::class.java)
        // the card screen left while its trips are looked up: no screen opens from it afterwards
        val left = fromRecentCardActivity(notifications)
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(left); callActivityOnStop(left); callActivityOnDestroy(left) }
        runCatching { idleUntil("the look-up's answer", 5_000) { shadowOf(left).peekNextStartedActivity() != null } }
        assertEquals(null, shadowOf(left).peekNextStartedActivity())
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
