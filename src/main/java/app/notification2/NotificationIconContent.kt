/*
 * Draws the notification drawer icon, tinted with the toolbar icon colour, with the
 * donut_description string as its accessibility description; all three values are read from
 * resources during composition.
 */
package app.notification2

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
@Suppress("FunctionName")
fun NotificationIconContent() {
    Icon(
        painter = painterResource(id = R.drawable.ic_drawer_notification),
        contentDescription = stringResource(id = R.string.donut_description),
        tint = colorResource(id = R.color.toolbar_icon_colour)
    )
}
