package au.com.calvelix.travel.application.presentation.notification.preference

import android.content.Intent
import android.os.Looper
import android.view.View
import app.notification.callbacks.ManageNotificationsAction
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.notification.NotificationState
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
 * The travel notifications screen with no trips set up shows its empty state with the add button,
 * and its "manage notifications" action reopens the screen for the same origin.
 */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class TravelNotificationsActivityTest {
    @get:Rule
    val server = StandInServerRule()

    @Test
    fun noTripsShowsTheEmptyStateAndManageReopensTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, TravelNotificationsActivity::class.java)
            .putExtra("origin", NotificationState.Origin.MORE)
        Robolectric.buildActivity(TravelNotificationsActivity::class.java, intent).setup().use { controller ->
            shadowOf(Looper.getMainLooper()).idle()
            val activity = controller.get()
            assertEquals(View.VISIBLE, activity.binding.button.visibility)
            // the empty state says in words that there are no trip alerts yet
            val said = ArrayList<View>().also { activity.binding.scroll.root.findViewsWithText(it, activity.getString(R.string.travel_notifications_empty_title), View.FIND_VIEWS_WITH_TEXT) }
            assertTrue(said.single().isShown)
            // the channel it checks is the travel alerts channel the app creates: no "notifications are off" notice
            assertEquals(View.GONE, activity.binding.container.visibility)

            ManageNotificationsAction(activity.presenter).invoke()
            val reopened = shadowOf(activity).nextStartedActivity
            assertEquals(TravelNotificationsActivity::class.java.name, reopened.component!!.className)
            assertEquals(NotificationState.Origin.MORE, reopened.getSerializableExtra("origin"))
            assertTrue(reopened.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
