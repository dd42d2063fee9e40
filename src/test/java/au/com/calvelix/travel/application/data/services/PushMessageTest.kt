/*
 * Drives AppFirebaseMessagingService under the App application. Messages built from string bundles
 * go to onMessageReceived, and the shadow NotificationManager is inspected for what got posted.
 * onNewToken is checked for storing a device guid. POST_NOTIFICATIONS is granted or denied on the
 * service's application before each message. The fake key store is installed once before any test.
 */
package au.com.calvelix.travel.application.data.services

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import au.com.calvelix.travel.application.App
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner

/** A push message reaching the app's messaging service becomes a system notification, or nothing. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class PushMessageTest {
    @get:Rule
    val server = StandInServerRule()

    /**
     * lazy defers building and creating the service to its first use inside a test, which comes
     * after the class setup has installed the key store.
     */
    private val service by lazy { Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get() }

    /** What the service's own notification manager holds. */
    private val notifications
        get() = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** POST_NOTIFICATIONS as the service's application holds it. */
    private fun allowNotifications(allowed: Boolean) {
        val app = shadowOf(service.application)
        if (allowed) app.grantPermissions(Manifest.permission.POST_NOTIFICATIONS) else app.denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Each pair becomes a string extra in the bundle the RemoteMessage wraps, which is where it
     * reads both data and notification keys.
     */
    private fun receive(vararg pairs: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage(Bundle().apply { pairs.forEach { (k, v) -> putString(k, v) } }))

    @Test
    fun aNotificationMessageIsShownWithItsTitleAndText() {
        allowNotifications(true)
        // "gcm.n.e" set to "1" is the key RemoteMessage checks to treat the bundle as a
        // notification message, with the title and body keys as its content. "notificationItemId"
        // rides along as data.
        receive("gcm.n.e" to "1", "gcm.notification.title" to "Trackwork", "gcm.notification.body" to "Buses replace trains", "notificationItemId" to "7")

        // single also proves exactly one notification was posted.
        val shown = notifications.single()
        assertEquals("Trackwork", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Buses replace trains", shown.extras.getString(NotificationCompat.EXTRA_TEXT))
    }

    @Test
    fun dataOnlyMessagesAndMissingPermissionShowNothing() {
        allowNotifications(true)
        // This message has no notification keys, so it posts nothing even with the permission
        // granted.
        receive("notificationItemId" to "7")
        allowNotifications(false)
        // A full notification message, but sent with the permission now denied.
        receive("gcm.n.e" to "1", "gcm.notification.title" to "Trackwork", "gcm.notification.body" to "Buses replace trains")
        // One check covers both messages above.
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun aNewPushTokenRegistersTheDeviceWithTheNotificationServer() {
        allowNotifications(true)
        // The guid is read through the app component's provider, the same preferences the token
        // handling writes to.
        val preferences = (service.application as App).appComponent.localPropertiesProvider.get()
        assertNull(preferences.getDeviceGuid())

        // the app's notification channel is the one registration looks for
        service.onNewToken("fcm-token-1")

        assertNotNull(preferences.getDeviceGuid())
    }

    companion object {
        /**
         * JUnit runs this once, before the first test in the class.
         */
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
