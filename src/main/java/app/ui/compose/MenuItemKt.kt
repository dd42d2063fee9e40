/*
 * Renders one menu row from a MenuItemDto: a label and optional description stacked on the left,
 * and an icon pushed to the right edge. Text styles fall back to the Material theme when the DTO
 * leaves them null, and the label, description and icon carry test tags for UI tests.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.banner.MenuItemDto

@Composable
fun MenuItem(
    modifier: Modifier,
    menuItemDTO: MenuItemDto,
) {
    Row(
        modifier = modifier.fillMaxWidth()
            .background(colorResource(R.color.material_grey_100))
            .padding(
                horizontal = 8.dp,
                vertical = 16.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column (
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The DTO's own modifier is used for both texts, so anything it adds applies to the
            // label and the description alike.
            Text(
                text = menuItemDTO.label,
                modifier = menuItemDTO.modifier.testTag("menu_item_label"),
                style = menuItemDTO.labelTextStyle ?: MaterialTheme.typography.body2
            )

            // The description line is left out entirely when null, not drawn empty.
            if(menuItemDTO.description != null) {
                Text(
                    text = menuItemDTO.description,
                    modifier = menuItemDTO.modifier.testTag("menu_item_description"),
                    style = menuItemDTO.descriptionTextStyle ?: MaterialTheme.typography.caption.copy(fontSize = 14.sp)
                )
            }
        }
        // The weighted spacer takes all leftover width, which pushes the icon to the far end.
        Spacer(Modifier.weight(1f))
        Image(
            painter = menuItemDTO.icon,
            contentDescription = null,
            modifier = Modifier.padding(menuItemDTO.iconPadding.dp)
                .testTag("menu_item_icon")
        )
    }
}
