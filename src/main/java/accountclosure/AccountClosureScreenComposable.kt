/*
 * Route entry for the closure info step: it passes the shared view model and nav controller
 * straight to AccountClosureInfoScreen.
 */
package accountclosure

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.accountclosure.info.AccountClosureInfoScreen

class AccountClosureScreenComposable(
    private val viewModel: AccountClosureViewModel,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        AccountClosureInfoScreen(viewModel, navController)
    }
}
