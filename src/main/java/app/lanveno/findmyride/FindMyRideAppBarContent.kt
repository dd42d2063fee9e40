/*
 * Builds the screen's top app bar as a composable object: a close icon on the left and an info
 * button on the right report through one shared callback. Each press reads the shared state at
 * click time and adds a flag, false for the navigation icon and true for the info action, so the
 * caller can tell them apart. The bar takes fixed theme colours and shows an empty title.
 */
package app.lanveno.findmyride

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.ui.compose.AppTopBar
import app.ui.compose.AppTopBarOptions
import au.com.lansaria.ondemand.R
import app.ui.theme.AppColors

internal class FindMyRideAppBarContent(
    private val onResult: (
        FindMyRideScreenDTO, Boolean,
    ) -> Unit,
    private val state: MutableState<FindMyRideScreenDTO>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val contentColor = AppColors.appBarContent

        val navigationIconDescription = R.string.nav_description
        val navigationIcon = R.drawable.ic_close_black
        // Keyed on onResult so the lambda is rebuilt only when the callback changes; it reads
        // state.value when invoked, so it sends the latest state rather than one captured at
        // composition.
        val navigationAction = remember(onResult) { { onResult(state.value, false) } }
        val actions: @Composable RowScope.() -> Unit = {
            val onActionClick = remember(onResult) { { onResult(state.value, true) } }
            IconButton(onClick = onActionClick, content = {
                Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
            })
        }
        val options = AppTopBarOptions(
            navigationIcon = navigationIcon,
            navigationIconDescription = navigationIconDescription,
            navigationIconTint = contentColor,
            navigationAction = navigationAction,
            title = "",
            actions = actions,
        )
        AppTopBar(
            style = MaterialTheme.typography.h4.copy(color = contentColor),
            backgroundColor = AppColors.appBarBackground,
            options = options,
        )
    }
}
