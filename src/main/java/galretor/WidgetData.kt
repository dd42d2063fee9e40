package galretor

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize

/**
 * The widget's content: a configured widget gets the trip header, then the body for its state and
 * the footer. The trip values are the ones the background's open action carries.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun GalreTorWidget.WidgetData(
    galreTorWidgetData: GalreTorWidgetData,
    openActionIntent: Intent,
    selectedTripId: Long,
    fromStopName: String,
    toStopName: String,
    transportModes: String,
    lineNumber: String,
    glanceId: GlanceId
) {
    Column(modifier = GlanceModifier.fillMaxSize()) {
        if (galreTorWidgetData.widgetState != GalreTorWidgetState.NOT_CONFIGURED) {
            widgetHeader(
                title = fromStopName,
                subtitle = toStopName,
                widgetState = galreTorWidgetData.widgetState,
                glanceId = glanceId
            )
        }
        widgetBody(galreTorWidgetData, glanceId, OpenDepartureAction())
    }
}
