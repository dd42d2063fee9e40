/*
 * Draws one line of bold text whose font size comes from the caller.
 */
package galretor

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.glance.text.FontWeight
import androidx.glance.text.Text

private class LineNumberLambda(
    private val text: String, 
    private val ui: GalreTorWidget,
    private val fontSize: TextUnit
) {

    @Composable
    operator fun invoke() {
        Text(
            text = text,
            style = ui.captionTwo().copy(fontSize = fontSize, fontWeight = FontWeight.Bold),
            maxLines = 1
        )
    }
}
