/*
 * Builds the column content shown when a widget has no saved trip: a header marked NOT_CONFIGURED,
 * then a row with an info icon and an explanatory caption. The class keeps the widget and glance
 * id so invoke can run as a ColumnScope extension, and it takes strings and text styles from the
 * widget.
 */
package galretor

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.padding
import androidx.glance.text.Text
import androidx.glance.unit.ColorProvider
import androidx.compose.ui.unit.sp
import au.com.calvelix.travel.R
import app.ui.theme.AppColors

class NotConfiguredColumnLambda (private val widget:galretor.GalreTorWidget, private val glanceId: GlanceId) {
    @Composable
    fun ColumnScope.invoke() {
        widget.widgetHeader(
            widgetTitle = widget.getString(R.string.departure_board_widget_not_configured_header),
            widgetState = galretor.GalreTorWidgetState.NOT_CONFIGURED,
            glanceId = glanceId
        )
        // defaultWeight lets this row fill the column's remaining height below the header.
        Row(
            modifier = GlanceModifier.defaultWeight().padding(start = 12.dp, top = 24.dp, end = 12.dp)
        ) {
            // With a null content description the icon is decorative, and the caption beside it
            // carries the meaning.
            Image(
                provider = ImageProvider(R.drawable.ic_info_m3),
                contentDescription = null,
                modifier = GlanceModifier.padding(4.dp)
            )
            // The caption starts from captionTwo and overrides its colour and its size, which is
            // set to 14sp.
            Text(
                text = widget.getString(R.string.departure_board_widget_not_configured_text),
                modifier = GlanceModifier.padding(start = 6.dp),
                style = widget.captionTwo().copy(
                    color = ColorProvider(AppColors.colorOnSurface),
                    fontSize = 14.sp
                )
            )
        }
    }
}
