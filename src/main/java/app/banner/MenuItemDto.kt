/*
 * Bundles what a menu row needs to draw: a required label and Painter icon, plus an optional
 * description and text styles where null means none was given.
 */
package app.banner

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Stable
data class MenuItemDto(
    val modifier: Modifier = Modifier.padding(start = 8.dp, end = 36.dp),
    val label: String,
    val labelTextStyle: TextStyle? = null,
    val description: String? = null,
    val descriptionTextStyle: TextStyle? = null,
    val iconPadding: Int = 8,
    val icon: Painter
) {
    override fun toString(): String =
        "MenuItemDTO(modifier=$modifier, label=$label, labelTextStyle=$labelTextStyle, " +
            "description=$description, descriptionTextStyle=$descriptionTextStyle, " +
            "iconPadding=$iconPadding, icon=$icon)"
}
