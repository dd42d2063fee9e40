/*
 * Checks the More tab's virtual assistant entry without the full app. The view is built in a plain
 * activity, and its presenter is given a recording analytics proxy and the activity. Tapping the
 * container must log exactly one event and start the assistant screen.
 */
package au.com.calvelix.travel.application.presentation.more.virtualAssistant

import android.app.Activity
import android.widget.LinearLayout
import app.contracts.AnalyticsComponent
import app.navigation.ActivityProvider
import au.com.calvelix.travel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import virtualassistant.MoreVirtualAssistantPresenter
import virtualassistant.VirtualAssistantAnalytics
import java.lang.reflect.Proxy

/** The More tab's virtual assistant entry records the tap and opens the assistant screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MoreVirtualAssistantViewTest {

    @Test
    fun tappingTheEntryRecordsItAndOpensTheAssistant() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<List<Any?>>()
        // A dynamic proxy implements AnalyticsComponent. It records each call as the method name
        // followed by its arguments and returns null.
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsComponent::class.java)) { _, method, args ->
            events += listOf(method.name) + args.orEmpty().toList()
            null
        } as AnalyticsComponent

        val view = MoreVirtualAssistantView(activity, null)
        view.presenter = MoreVirtualAssistantPresenter(VirtualAssistantAnalytics(analytics), ActivityProvider(activity))
        view.findViewById<LinearLayout>(R.id.virtual_assistance_container)!!.performClick()

        // The whole list is compared, so any extra or missing analytics call fails the test.
        assertEquals(listOf(listOf<Any?>("logEvent", "more", "virtual_assistant")), events)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VirtualAssistantActivity::class.java.name, started.component!!.className)
    }
}
