/*
 * Holds two composable lambdas that are created once, so callers pass the same instances each time
 * instead of building new lambdas.
 */
package app.trips

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.compose.MenuItemDivider

object ComposableSingletons {
    /**
     * Draws a divider inset 40dp at the start and 16dp at the end.
     */
    val paddedContentLambda: @Composable () -> Unit = {
        MenuItemDivider(Modifier.padding(start = 40.dp, end = 16.dp))
    }

    val boxContentLambda: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().background(Color.White)) {}
    }
}
