/*
 * Draws a widget's no-data message in Glance as a row that fills its space, holding an error icon
 * and the localized no-data text. The layout matches ErrorStateContent, which takes its icon and
 * message from the caller instead.
 */
package galretor

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.unit.ColorProvider
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class EmptyStateContent(
    private val modifier: GlanceModifier,
    private val widget: GalreTorWidget,
) {
    @Composable
    operator fun invoke() {
        val mod = modifier.fillMaxSize()
        // Padding is 12dp at the sides and 24dp on top, with none at the bottom, so the content
        // sits near the top of the widget.
        Row(
            modifier = mod.padding(
                start = 12.dp,
                top = 24.dp,
                end = 12.dp
            )
        ) {
            // A null contentDescription marks the icon as decorative, so the text beside it
            // carries the meaning.
            Image(
                modifier = GlanceModifier.padding(4.dp),
                provider = ImageProvider(R.drawable.error_icon),
                contentDescription = null
            )
            val text = widget.getString2(R.string.no_data_available)
            val style = widget.captionTwo()
            val colorProvider = ColorProvider(AppColors.messageText)
            // The widget's caption style is kept but recoloured to the message colour and fixed at
            // 14sp.
            val style1 = style.copy(
                color = colorProvider,
                fontSize = 14.sp,
            )
            // This 6dp start padding, added to the icon's 4dp padding, separates the text from the
            // icon.
            androidx.glance.text.Text(
                modifier = GlanceModifier.padding(start = 6.dp),
                text = text,
                style = style1,
            )
        }
    }
}
