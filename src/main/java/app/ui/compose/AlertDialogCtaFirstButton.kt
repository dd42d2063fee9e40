/*
 * Draws a dialog action label as button-styled text: upper-cased, 14 sp, medium weight, in the
 * given color.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import java.util.Locale

@Composable
fun RowScope.AlertDialogCtaFirstButton(
    text: String,
    color: Color,
) {
    // Locale.ROOT keeps the upper-casing the same whatever the device language.
    Text(
        text = text.uppercase(Locale.ROOT),
        fontSize = 14.sp,
        fontWeight = FontWeight.W500,
        style = MaterialTheme.typography.button.copy(color = color),
    )
}
