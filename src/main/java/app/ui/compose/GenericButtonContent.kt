/*
 * Lays out a full-width button row holding an optional icon and centred text, and places the icon
 * according to ButtonContentAlignment. Two equal weighted spacers sit on either side of the text,
 * so the text is centred in the width left over. A LEFT_ALIGN icon goes before the first spacer,
 * pinned to the row's start. A BEFORE_TEXT icon goes after that spacer and stays next to the text.
 * Any other placement draws no icon.
 */
package app.ui.compose

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.painters.toPainter

@Composable
fun GenericButtonContent(
    placement: ButtonContentAlignment,
    iconRes: Int?,
    text: String,
    contentDescription: String,
    textStyle: TextStyle,
    iconDescription: String,
    modifier: Modifier
) {
    // The modifier parameter is applied to the icon Image, not to this Row, and the row always
    // fills the available width.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        if (
            placement == ButtonContentAlignment.LEFT_ALIGN
            && iconRes != null
        ) {
            Image(
                painter = AppCompatResources.getDrawable(
                    LocalContext.current,
                    iconRes
                ).toPainter(),
                iconDescription,
                modifier
            )
        }
        Spacer(
            Modifier.weight(1.0f)
        )
        // For BEFORE_TEXT the 8 dp gap is added even when iconRes is null, so the gap and text are
        // centred as a group and the text sits 4 dp right of centre.
        if (placement == ButtonContentAlignment.BEFORE_TEXT) {
            if (iconRes != null) {
                Image(
                    painter = AppCompatResources.getDrawable(
                        LocalContext.current,
                        iconRes
                    ).toPainter(),
                    iconDescription,
                    modifier
                )
            }
            Spacer(Modifier.width(8.dp))
        }
        Text(
            text = text,
            textAlign = TextAlign.Center,
            modifier = Modifier.semantics {
                // An empty contentDescription falls back to the visible text, so screen readers
                // read the label instead of nothing.
                this.contentDescription = contentDescription.ifEmpty { text }
            },
            style = textStyle
        )
        Spacer(
            Modifier.weight(1.0f)
        )
    }
}
