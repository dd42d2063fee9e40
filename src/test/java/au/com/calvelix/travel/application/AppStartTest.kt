/*
 * Starts App under Robolectric through ProvidersFirstRunner and checks what start-up leaves
 * behind. That covers the two databases, the two notification channels and their visible names,
 * and the copying of older plain default preferences into the encrypted preferences. A fake
 * Android keystore is installed once, before any test in the class runs.
 */
package au.com.calvelix.travel.application

import android.app.NotificationManager
import androidx.preference.PreferenceManager
import app.launcher.BeepStabilityMarker
import app.launcher.EncryptedPreferencesProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner

/** The start of the application, as Android runs it: the manifest's providers, then App.onCreate. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class AppStartTest {
    @Test
    fun startingTheAppCreatesItsDatabasesAndTransferChannel() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertTrue(app.getDatabasePath("OpalTravel.sqlite").exists())
        assertTrue(app.getDatabasePath("FeedbackDatabase.db").exists())
        // The channel ids are sorted before the comparison, so the order in which the channels are
        // created does not matter.
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels.map { it.id }
        assertEquals(listOf("Travel", "default_notification_channel_id"), channels.sorted())
        // each channel is named, in the phone's settings, for the alerts it carries
        assertEquals(listOf("Low balance alerts", "Travel alerts"), app.getSystemService(NotificationManager::class.java)!!.notificationChannels.map { it.name.toString() }.sorted())
    }

    @Test
    fun anOlderVersionsPlainPreferencesMoveToTheEncryptedOnesStringSetsToo() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the string set is stored before the encrypted
        // preferences are built and read.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("KEY_LOW_BALANCE_NOTIFICATION", setOf("3085220012345670")).commit()
        val encrypted = EncryptedPreferencesProvider(BeepStabilityMarker()) { app }.get()
        // The whole set must arrive unchanged under the same key, not only plain string values.
        assertEquals(setOf("3085220012345670"), encrypted.getStringSet("KEY_LOW_BALANCE_NOTIFICATION", null))
    }

    companion object {
        /**
         * Runs before any test in this class, so the keystore is in place before start-up or the
         * encrypted preferences need it.
         */
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
