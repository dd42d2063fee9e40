/*
 * Refreshes one GalreTor widget from the app. When battery save mode is off, it enqueues the
 * background worker for that widget. When it is on, no worker is enqueued. Instead, the widget's
 * stored state is read, its widget state is switched to the battery save error, and the new state
 * is pushed to the widget through the activity.
 */
package app.launcher

import androidx.glance.GlanceId
import androidx.glance.appwidget.state.getAppWidgetState
import power.BatterySaveMode
import au.com.calvelix.travel.application.presentation.MainActivity
import galretor.GalreTorStateDefinition
import galretor.GalreTorWidgetState
import galretor.enqueueGalreTorWorker
import kotlinx.coroutines.CoroutineScope

class UpdateWidgetLambda(
    val widgetId: GlanceId,
    val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        timber.log.Timber.i(">>> updating widget from the app: " + widgetId)
        if (!BatterySaveMode.isOn(activity.applicationContext)) {
            enqueueGalreTorWorker(activity, widgetId)
        } else {
            //Get the current widgetState for the widget
            val currentState = getAppWidgetState(
                activity.applicationContext,
                GalreTorStateDefinition,
                widgetId
            )
            //Change the state to ERROR_BATTERY_SAVE_MODE_ON
            val newState =
                currentState.copy(widgetState = GalreTorWidgetState.ERROR_BATTERY_SAVE_MODE_ON)
            //Update the widget
            activity.updateGalreTorWidget(
                context = activity.applicationContext,
                glanceId = widgetId,
                data = newState
            )
        }
    }
}
