/*
 * Captures the controller, view model and start route so the closure navigation host can be drawn
 * later by calling invoke from composable code.
 */
package accountclosure

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

internal class AccountClosureNavigationLambda(
    val navController: NavHostController,
    val viewModel: AccountClosureViewModel,
    val route: String?
) {
    @ExperimentalAnimationApi
    @Composable
    fun invoke() {
        AccountClosureNavigation(navController = navController, viewModel = viewModel, route = route)
    }
}
