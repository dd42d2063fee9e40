/*
 * Builds the widget's column body from its data. An unconfigured widget shows only the setup
 * prompt. Any other widget draws a header, then a middle view chosen by state, then a footer. The
 * middle view is the empty view, a network or battery-saver error, or otherwise the departure
 * list.
 */
package galretor

import androidx.compose.runtime.Composable
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.layout.ColumnScope

private class WidgetBodyLambda(
    private val state: GalreTorWidgetData,
    private val ui: GalreTorWidget,
    private val glanceId: GlanceId,
    private val clickAction: () -> Action
) {

    /**
     * Runs with the ColumnScope receiver so that GlanceModifier.defaultWeight() is available to
     * the middle views.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) = with(scope) {
        val widgetState = state.widgetState
        // Not-configured widgets skip the header and footer and never read the trip config.
        if (widgetState == GalreTorWidgetState.NOT_CONFIGURED) {
            ui.widgetNotConfiguredState(gladnceid = glanceId)
        } else {
            val departingServiceDetails = state.galreTorWidgetConfigDTO
            
            ui.widgetHeader(
                originStopName = departingServiceDetails.originStopName,
                destinationStopName = departingServiceDetails.destinationStopName,
                status = widgetState,
                glanceId = glanceId
            )
            
            // Each middle view takes defaultWeight, so it fills the column height left between the
            // header and the footer.
            when (widgetState) {
                GalreTorWidgetState.EMPTY_DATA -> {
                    ui.widgetEmptyDataState(modifier = GlanceModifier.defaultWeight())
                }
                GalreTorWidgetState.ERROR -> {
                    ui.widgetErrorState(
                        errorText = ui.getString(R.string.widget_error), 
                        errorImage = R.drawable.cloud_off_24px,
                        modifier = GlanceModifier.defaultWeight()
                    )
                }
                // Battery-saver errors reuse the error view with their own text and icon.
                GalreTorWidgetState.ERROR_BATTERY_SAVE_MODE_ON -> {
                    ui.widgetErrorState(
                        errorText = ui.getString(R.string.widget_error_battery),
                        errorImage = R.drawable.battery_alert_24px,
                        modifier = GlanceModifier.defaultWeight()
                    )
                }
                else -> ui.WidgetDataLoadedState(modifier = GlanceModifier.defaultWeight(), state.galreTorTripServiceData, clickAction = clickAction)
            }
            // The footer shows lastUpdatedTime for every configured state, errors included.
            ui.widgetFooter(state.lastUpdatedTime)
        }
    }
}
