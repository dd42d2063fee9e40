/*
 * Shows an overflow button that opens a dropdown of notification actions, and hands each chosen
 * entry back through the caller's callbacks. Whether the menu is open lives only in a remembered
 * flag: the button sets it, and dismissing or choosing an entry clears it. MenuItem draws one
 * entry from a string resource in the themed text colour.
 */
package app.notification2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import au.com.calvelix.travel.application.R

@Composable
internal fun DropDownNotificationMenu(
    showEditNotificationTapped: Boolean,
    onEditTapped: () -> Unit,
    onAddReturnNotificationTapped: () -> Unit,
    onDeleteTapped: () -> Unit,
) {
    // The flag survives recomposition but is private to this composable, so a caller cannot open
    // or close the menu, and it starts closed again whenever this composable re-enters
    // composition.
    var showMenu by remember { mutableStateOf(false) }

    Box {
        IconButton(onClick = { showMenu = true }) {
            Image(painter = painterResource(id = R.drawable.ic_vertical_spots), contentDescription = null, colorFilter = ColorFilter.tint(
                colorResource(id = au.com.calvelix.travel.application.R.color.opal_icon_contentReversedInverse)
            ))
        }
        // Tapping outside the open menu calls onDismissRequest, which only closes it and runs none
        // of the callbacks.
        DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
            // Each item closes the menu before running its action
            if (showEditNotificationTapped) {
                MenuItem(textResId = R.string.replan_trip_menu_item, onClick = { showMenu = false; onEditTapped() })
            }
            MenuItem(textResId = R.string.add_return_notification_menu_item, onClick = { showMenu = false; onAddReturnNotificationTapped() })
            MenuItem(textResId = R.string.delete_notification_menu_item, onClick = { showMenu = false; onDeleteTapped() })
        }
    }
}

@Composable
internal fun MenuItem(
    textResId: Int,
    onClick: () -> Unit,
) {
      // The click is forwarded unchanged, so closing the menu is left to the lambda the caller
      // builds.
      DropdownMenuItem(onClick = onClick) {
          Text(text = stringResource(id = textResId), color = colorResource(id = au.com.calvelix.travel.application.R.color.opal_text_content))
      }
}
