package galretor

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import androidx.glance.appwidget.state.getAppWidgetState
import au.com.calvelix.travel.application.presentation.MainActivity

/**
 * Runs when a departure row of the widget is tapped: opens the app, tagged as a launch from the
 * departure board widget, with the tapped service and, as the widget's own open action, the
 * widget's trip as extras.
 */
class OpenDepartureAction : ActionCallback {

    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        val service = parameters[ActionParameters.Key<GalreTorServiceDTO>("EXTRA_SELECTED_DEPARTING_SERVICES_DTO_FROM_WIDGET")]
        val callFrom = parameters[ActionParameters.Key<String>("EXTRA_CALL_FROM")]
        val config = getAppWidgetState<GalreTorWidgetData>(context, GalreTorStateDefinition, glanceId).galreTorWidgetConfigDTO
        val intent = Intent(context, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("EXTRA_CALL_FROM", callFrom)
            .putExtra("EXTRA_SELECTED_DEPARTING_SERVICES_DTO_FROM_WIDGET", service)
            .putExtra("EXTRA_SELECTED_TRIP_ID_FROM_WIDGET", config.tripDbId)
            .putExtra("EXTRA_SELECTED_ORIGIN_FROM_WIDGET", config.originId)
            .putExtra("EXTRA_SELECTED_DESTINATION_FROM_WIDGET", config.destinationId)
            .putExtra("EXTRA_SELECTED_MODES_FROM_WIDGET", config.transportModes.toString())
            .putExtra("EXTRA_SELECTED_WIDGET_BUS_ROUTE_NUMBER", config.lineName)
        context.startActivity(intent)
    }
}
