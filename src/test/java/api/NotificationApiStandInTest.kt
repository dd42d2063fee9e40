/*
 * Registers a device with a rule for route type 100 between two named stops and expects one
 * message in its inbox. Later calls identify the device by the id and guid the registration
 * returns. After the subscription is changed to route type 700 only, the inbox must be empty.
 */
package api

import app.api.ServiceFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StandInServerRule

/** The push-notification service interface, built as the app builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationApiStandInTest {

    @get:Rule
    val server = StandInServerRule()
    private lateinit var api: NotificationApi

    @Before
    fun start() {
        api = ServiceFactory.createService("https://api.transit.example/", NotificationApi::class.java, 30, 30)
    }

    @Test
    fun aRegisteredDeviceGetsTheNotificationsOfItsTrainRules() = runBlocking {
        val rules = """[{"routeTypeIds":[100],"fromStop":{"id":"200010","name":"Harbourside Central Station"},"toStop":{"id":"200040","name":"Kellerton Station"}}]"""
        val device = api.registerDevice("android", "fcm", "14", null, null, "1", rules).execute().body()!!.device
        val inbox = api.getInbox(device.id, device.guid, null)!!.mapToDomain()
        assertEquals(1, inbox.size)

        // The inbox is read again after this call, so its contents follow the device's current
        // subscription.
        api.subscribeToNotifications(device.id, device.guid, "1", """[{"routeTypeIds":[700]}]""").execute()
        assertEquals(0, api.getInbox(device.id, device.guid, null)!!.mapToDomain().size)
    }
}
