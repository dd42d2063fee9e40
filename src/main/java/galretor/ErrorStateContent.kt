/*
 * Draws a widget's error message in Glance as a full-size row with the caller's icon and message,
 * laid out like EmptyStateContent. The caller chooses both the icon resource and the text. The
 * message is shown as given, with no string lookup.
 */
package galretor

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.unit.ColorProvider
import app.ui.theme.AppColors

class ErrorStateContent(
    private val iconRes: Int,
    private val modifier: GlanceModifier,
    private val message: String,
    private val widget: GalreTorWidget,
) {
    @Composable
    operator fun invoke() {
        val mod = modifier.fillMaxSize()
        // Uses the same 12dp, 24dp and 12dp padding with no bottom padding as the empty state, so
        // both states place their content in the same position.
        Row(
            modifier = mod.padding(
                start = 12.dp,
                top = 24.dp,
                end = 12.dp
            )
        ) {
            // iconRes must be a drawable resource id. Because contentDescription is null, only the
            // message text describes the error.
            Image(
                modifier = GlanceModifier.padding(4.dp),
                provider = ImageProvider(iconRes),
                contentDescription = null
            )
            val text = message
            val style = widget.captionTwo()
            val colorProvider = ColorProvider(AppColors.messageText)
            // The caption style is recoloured and set to 14sp, matching the empty state text.
            val style1 = style.copy(color = colorProvider, fontSize = 14.sp)
            androidx.glance.text.Text(
                modifier = GlanceModifier.padding(start = 6.dp),
                text = text,
                style = style1,
            )
        }
    }
}
