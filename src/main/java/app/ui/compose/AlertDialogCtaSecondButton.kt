/*
 * Renders a dialog action label the same way as the first one: upper-cased, 14 sp, medium weight,
 * tinted with the given color.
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
fun RowScope.AlertDialogCtaSecondButton(
    text: String,
    color: Color,
) {
    // Upper-casing uses Locale.ROOT so letters map alike on every device.
    Text(
        text = text.uppercase(Locale.ROOT),
        fontSize = 14.sp,
        fontWeight = FontWeight.W500,
        style = MaterialTheme.typography.button.copy(color = color),
    )
}
