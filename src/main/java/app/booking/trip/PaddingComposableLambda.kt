/*
 * Holds one reusable composable that draws a menu divider inset 15 dp on the left and right.
 */
package app.booking.trip

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.MenuItemDivider

object PaddingComposableLambda {

    val dividerContent: @Composable () -> Unit = {
        MenuItemDivider(
            modifier = Modifier.padding(horizontal = 15.dp)
        )
    }
}
