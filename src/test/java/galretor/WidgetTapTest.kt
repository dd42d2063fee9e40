package galretor

import android.app.Application
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import au.com.calvelix.travel.application.presentation.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tap on a departure row of the home-screen widget opens the app with the tapped service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetTapTest {

    @Test
    fun aTappedRowOpensTheAppTaggedAsAWidgetLaunch() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val service = GalreTorServiceDTO("T1", "Platform 1, ", "Kellerton", "#F99D1C", 1L, 2L, "3  min ")
        OpenDepartureAction().onAction(
            app, object : GlanceId {},
            actionParametersOf(
                ActionParameters.Key<GalreTorServiceDTO>("EXTRA_SELECTED_DEPARTING_SERVICES_DTO_FROM_WIDGET") to service,
                ActionParameters.Key<String>("EXTRA_CALL_FROM") to "EXTRA_CALL_FROM_DEPARTURE_BOARD_WIDGET",
            )
        )
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals("EXTRA_CALL_FROM_DEPARTURE_BOARD_WIDGET", started.getStringExtra("EXTRA_CALL_FROM"))
        assertEquals(service, started.getSerializableExtra("EXTRA_SELECTED_DEPARTING_SERVICES_DTO_FROM_WIDGET"))
    }
}
