/*
 * Renders the same label as the other label class: the button row shows the label upper-cased, at
 * 14sp and weight 500, in the theme's button style with only its color swapped.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class AlertCtaButtonLabelAlt(private val label: String,private val color:Color): @Composable (RowScope) -> Unit{

    @Composable
    override fun invoke(rowScope: RowScope) {
        // run makes the row scope the receiver, but Text uses nothing from it.
        rowScope.run {
            Text(
                text = label.uppercase(),
                fontWeight = FontWeight.W500,
                fontSize = 14.sp,
                style = MaterialTheme.typography.button.copy(color = color)
            )
        }
    }
}
