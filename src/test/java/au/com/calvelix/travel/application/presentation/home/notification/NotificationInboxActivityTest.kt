package au.com.calvelix.travel.application.presentation.home.notification

import android.os.Looper
import androidx.core.view.allViews
import androidx.lifecycle.ViewModelProvider
import api.NotificationApi
import app.api.ServiceFactory
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.data.managers.DisruptionManager
import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem
import au.com.calvelix.travel.application.presentation.notification.details.NotificationDetailsActivity
import au.com.calvelix.travel.application.presentation.notification.details.NotificationDetailsState
import androidx.core.view.children
import au.com.calvelix.travel.application.presentation.common.banner.BannerView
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
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner

/**
 * The notification inbox of a device registered for a train trip, against the stand-in server:
 * the trip's notification is listed, and tapping it opens its details screen, which loads it;
 * without a registered device the inbox fails and says so in an error banner.
 */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class NotificationInboxActivityTest {
    @get:Rule
    val server = StandInServerRule()

    @Test
    fun theTripsNotificationIsListedAndOpensItsDetails() {
        val app = RuntimeEnvironment.getApplication() as App
        // A standalone client built with ServiceFactory registers the device directly, outside the
        // app's own flow.
        val api = ServiceFactory.createService("https://api.transit.example/", NotificationApi::class.java, 30, 30)
        val rules = """[{"routeTypeIds":[100],"fromStop":{"id":"200010","name":"Harbourside Central Station"},"toStop":{"id":"200040","name":"Kellerton Station"}}]"""
        // Registers a device for the one rule and keeps the device from the response body; `!!`
        // fails the test if the body is absent.
        val device = api.registerDevice("android", "fcm", "14", null, null, "1", rules).execute().body()!!.device
        (app.appComponent.getNotificationRepository() as DisruptionManager).saveDevice(device)

        Robolectric.buildActivity(NotificationInboxActivity::class.java).setup().use { controller ->
            val model = ViewModelProvider(controller.get())[NotificationViewModel::class.java]
            // Waits at most 80 checks 100 ms apart, about 8 seconds; on a timeout the cast below
            // fails the test.
            var waited = 0
            while (model.uiStateFlow.value !is NotificationState2.Success && waited < 80) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
                waited++
            }
            // single() demands exactly one item, so a duplicate or missing notification fails the
            // test here.
            val item = (model.uiStateFlow.value as NotificationState2.Success).uiItems.single()
            item as NotificationInboxItem.SubscriptionNotification
            assertEquals("Harbourside Central Station", item.fromStopName)

            // The click should start the details screen; idling lets that start be recorded before
            // it is read.
            model.onItemClick(item)
            shadowOf(Looper.getMainLooper()).idle()
            val opened = shadowOf(controller.get()).nextStartedActivity
            assertEquals(NotificationDetailsActivity::class.java.name, opened.component!!.className)
            // The -1 default makes a missing extra fail the comparison.
            assertEquals(item.id, opened.getIntExtra("EXTRA_NOTIFICATION_ID", -1))

            // the details screen, opened with that intent, loads the same notification
            Robolectric.buildActivity(NotificationDetailsActivity::class.java, opened).setup().use { details ->
                val detailsModel = details.get().viewModel
                // Polls again for at most 80 checks, this time while the details model is still in
                // its Loading state.
                var tries = 0
                while (detailsModel.uiStateFlow.value is NotificationDetailsState.Loading && tries < 80) {
                    Thread.sleep(100)
                    shadowOf(Looper.getMainLooper()).idle()
                    tries++
                }
                val shown = (detailsModel.uiStateFlow.value as NotificationDetailsState.Success).details
                assertEquals(item.id, (shown as NotificationInboxItem.SubscriptionNotification).id)
                // the message body shows under the title
                shadowOf(Looper.getMainLooper()).idle()
                // Collects the text of every TextView in the window to confirm the body is
                // actually shown, not just held in state.
                val texts = details.get().window.decorView.allViews.filterIsInstance<android.widget.TextView>().map { it.text.toString() }
                assertTrue(texts.toString(), shown.body in texts)
            }
        }
    }

    /**
     * No device is stored in this test, so the inbox's load is expected to fail.
     */
    @Test
    fun withoutARegisteredDeviceTheInboxFailsWithAnErrorBanner() {
        Robolectric.buildActivity(NotificationInboxActivity::class.java).setup().use { controller ->
            val model = ViewModelProvider(controller.get())[NotificationViewModel::class.java]
            var waited = 0
            // Polls until Error, with the same 80-check limit as above.
            while (model.uiStateFlow.value !is NotificationState2.Error && waited < 80) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
                waited++
            }
            // A final idle lets the screen react to Error before the banner is looked for.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(model.uiStateFlow.value is NotificationState2.Error)
            // Passes if any child of the banner container is a BannerView.
            assertTrue(controller.get().bannerContainer!!.children.any { it is BannerView })
        }
    }

    /**
     * Installs the fake Android keystore once, before any test in the class starts the app.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
