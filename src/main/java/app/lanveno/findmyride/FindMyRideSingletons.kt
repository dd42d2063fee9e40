/*
 * Holds two composable lambdas, each created once when the object is first used. One draws the bus
 * icon with a localised description. The other renders the find-my-ride screen.
 */
package app.lanveno.findmyride

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

object FindMyRideSingletons {
    val iconLambda: @Composable () -> Unit = kotlin.run {
        @Composable {
            Image(
                painter = painterResource(id = R.drawable.ic_bus_black),
                contentDescription = stringResource(id = R.string.all_icons_desc)
            )
        }
    }

    /**
     * Because the state is default and every callback is empty, the screen draws but no input
     * reaches a view model.
     */
    val screenLambda: @Composable () -> Unit = kotlin.run {
        @Composable {
            FindMyRideScreen(
                FindMyRideUiState(),
                EmptyDtoCallback,
                EmptyResultCallback,
                EmptyBookingCallback
            )
        }
    }

}
