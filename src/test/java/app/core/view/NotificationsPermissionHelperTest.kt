/*
 * Builds a real activity through Robolectric, puts NotificationsPermissionHelper on it, and
 * creates channels through the activity's NotificationManager before asking the helper about them.
 * isValid judges one channel by id. For the channels created here, validate agrees with isValid,
 * and it returns true for null.
 */
package app.core.view

import android.app.NotificationChannel
import android.app.NotificationManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import toolbar.BaseActivity

/** Whether the app may post to a notification channel: the channel must exist and not be switched off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationsPermissionHelperTest {

    /**
     * An empty subclass gives Robolectric a concrete BaseActivity to build.
     */
    class PlainActivity : BaseActivity()

    private val activity = Robolectric.buildActivity(PlainActivity::class.java).setup().get()
    private val helper = NotificationsPermissionHelper(activity)

    /**
     * The id also serves as the channel's name, and IMPORTANCE_NONE is the importance of a channel
     * that is switched off.
     */
    private fun channel(id: String, importance: Int) =
        activity.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(NotificationChannel(id, id, importance))

    @Test
    fun aChannelThatIsOnIsValid() {
        channel("trip_alerts", NotificationManager.IMPORTANCE_DEFAULT)

        assertTrue(helper.isValid("trip_alerts"))
        assertTrue(helper.validate("trip_alerts"))
    }

    @Test
    fun aChannelSwitchedOffOrMissingIsNotValid() {
        channel("trip_alerts", NotificationManager.IMPORTANCE_NONE)

        assertFalse(helper.isValid("trip_alerts"))
        // An id that no channel was created with counts as not valid, the same as a switched-off
        // channel.
        assertFalse(helper.isValid("never_created"))
        assertFalse(helper.validate("never_created"))
    }

    @Test
    fun withoutAChannelOnlyTheAppLevelSwitchCounts() {
        // No channel is created here, so with null only the app-wide notification setting is
        // consulted, and its default allows posting.
        assertTrue(helper.validate(null))
    }
}
