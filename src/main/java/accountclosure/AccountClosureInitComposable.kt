/*
 * Route entry for the first closure step: on first composition it shows a loading state with the
 * error title, then starts the load that fits the account type. RequestDetailsScreen renders from
 * the same shared view model.
 */
package accountclosure

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.notification.screens.RequestDetailsScreen
import kotlinx.coroutines.launch

class AccountClosureInitComposable(
    private val viewModel: AccountClosureViewModel,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The constant key runs this block once while the composable stays in composition, and
        // recomposition does not restart it.
        LaunchedEffect(key1 = "init") {
            viewModel.updateUiState(
                viewModel.uiStateView,
                title = viewModel.resourcesSurface.getString(R.string.error_title),
                isLoading = true
            )
            if (viewModel.accountType == OpalProductType.OPAL) {
                // The loaders run in viewModelScope, so they keep going even if this effect is
                // cancelled when the screen leaves.
                viewModel.viewModelScope.launch {
                    LoadAccountDetails(viewModel)()
                }
            } else {
                viewModel.viewModelScope.launch {
                    LoadFirstItem(viewModel)()
                }
            }
        }
        RequestDetailsScreen(viewModel, navController)
    }
}
