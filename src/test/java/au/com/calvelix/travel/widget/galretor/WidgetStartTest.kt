package au.com.calvelix.travel.widget.galretor

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorActivity
import au.com.calvelix.travel.application.presentation.newtrip.galretor.boardOfTwoTypedStops
import au.com.calvelix.travel.widget.galretor.config.GalreTorWidgetConfigureActivity
import galretor.GalreTorServiceDTO
import galretor.GalreTorStateDefinition
import galretor.GalreTorWidgetData
import galretor.GalreTorWidgetState
import galretor.OpenDepartureAction
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import testsupport.idleUntil
import testsupport.startedScreen
import java.util.concurrent.TimeUnit

/**
 * A departure board trip saved from the start; the home screen (the host) places the widget and opens its configure
 * screen, where the trip is chosen: the widget's state gets the stand-in's departures, a refresh loads them anew, the
 * app opened from the launcher keeps the widget configured and refreshes it, and a departure row's tap leads to the
 * trip's departure board. (Glance's views themselves can't be drawn here: the
 * build links no API 31+ layouts, which Glance uses on SDK 35; so the host's taps are the widget's actions.)
 */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class WidgetStartTest {
    @get:Rule
    val server = StandInServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    private val widgetId = 41
    private val glanceId get() = GlanceAppWidgetManager(app).getGlanceIdBy(widgetId)

    private fun state(): GalreTorWidgetData = runBlocking { getAppWidgetState(app, GalreTorStateDefinition, glanceId) }

    /** Lets the widget's work (started after a second) run until [done]. */
    private fun workUntil(what: String, done: () -> Boolean) =
        idleUntil(what) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); done() }

    @Test
    fun theConfiguredWidgetShowsDeparturesRefreshesAndOpensTheBoardOnTap() {
        // a device names the app's process after its package; Robolectric leaves it unset, and WorkManager then takes
        // the app for a secondary process and runs no work
        app.applicationInfo.processName = app.packageName
        val save = boardOfTwoTypedStops(compose).binding.headerView.binding.saveTripButton
        idleUntil("the board's save button") { save.text.isNotEmpty() && save.isEnabled }
        val unsaved = save.text
        save.performClick()
        idleUntil("the saved trip") { save.text != unsaved }

        // the host places the widget and opens its configure screen
        val provider = ComponentName(app, GalreTorWidgetReceiver::class.java)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = provider; initialLayout = R.layout.widget_loading })
        widgets.bindAppWidgetId(widgetId, provider)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))
        val configure = Robolectric.buildActivity(GalreTorWidgetConfigureActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get()
        val trip = "Harbourside Central Station to Kellerton Station"
        idleUntil("the saved trip") { compose.onAllNodesWithText(trip).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(trip).onFirst().performClick()
        idleUntil("the configured widget") { configure.isFinishing }

        workUntil("the widget's departures") { state().widgetState == GalreTorWidgetState.DATA_LOADED }
        val first = state()
        assertTrue(first.galreTorTripServiceData.isNotEmpty() && first.galreTorTripServiceData.all { it.lineNumber == "T1" })

        // the refresh button's action, as Glance's callback receiver runs it for the tapped widget
        runBlocking { GalreTorWidgetRefreshAction().onAction(app, glanceId, actionParametersOf()) }
        workUntil("the refreshed departures") { state().lastAPICallMadeAt > first.lastAPICallMadeAt }

        // the app opened from the launcher: the widget stays configured, and is refreshed
        val refreshed = state()
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        workUntil("the departures refreshed as the app opened") { state().lastAPICallMadeAt > refreshed.lastAPICallMadeAt }
        assertEquals(GalreTorWidgetState.DATA_LOADED, state().widgetState)
        assertEquals(first.galreTorWidgetConfigDTO, state().galreTorWidgetConfigDTO)

        // a departure row's tap, run as Glance's callback receiver runs it with the row's parameters
        runBlocking {
            OpenDepartureAction().onAction(app, glanceId, actionParametersOf(
                ActionParameters.Key<GalreTorServiceDTO>("EXTRA_SELECTED_DEPARTING_SERVICES_DTO_FROM_WIDGET") to state().galreTorTripServiceData.first(),
                ActionParameters.Key<String>("EXTRA_CALL_FROM") to "EXTRA_CALL_FROM_DEPARTURE_BOARD_WIDGET"))
        }
        val tap = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == MainActivity::class.java.name }
        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        workUntil("the trip's departure board") { startedScreen(main, GalreTorActivity::class.java) != null }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
