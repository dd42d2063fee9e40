/*
 * Route entry for the reasons step: on first composition it reads closure reasons from remote
 * config and falls back to one local string when none come back. It clears the not-selected error
 * and shows AccountClosureDetailsScreen.
 */
package accountclosure

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class AccountClosureReasonsComposable(
    private val viewModel: AccountClosureViewModel,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        LaunchedEffect(key1 = "init") {
            var reasons = viewModel.accountClosureUseCase.remoteConfigRepository.getAccountClosureReasons()
            // A null list and an empty list both take the fallback, so the stored reasons list
            // always has at least one item.
            if (reasons.isNullOrEmpty()) {
                reasons = listOf(viewModel.resourcesSurface.getString(R.string.opal_account_closure_title))
            }
            viewModel.updateUiState(viewModel.uiStateView, accountClosureReasons = reasons, showAccountClosureReasonNotSelectedError = false)
        }
        AccountClosureDetailsScreen(viewModel, navController)
    }

}
