/*
 * Registers four closure screens on a navigation graph builder, each under a fixed route string,
 * and builds every screen from the same view model instance so all screens work on one shared view
 * model.
 */
package accountclosure

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

internal class AccountClosureNavGraph(
    private val viewModel: AccountClosureViewModel,
    private val navController: NavHostController
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable(route = "account_closure_confirmation_screen_route") {
            // Each screen object is constructed and then called at once with the content lambda's
            // receiver and the back stack entry.
            AccountClosureScreenComposable(
                viewModel = viewModel,
                navController = navController
            )(this, it)
        }
        builder.composable(
            route = "account_closure_name_confirmation_screen_route"
        ) {
            AccountClosureInitComposable(
                viewModel = viewModel,
                navController = navController
            )(this, it)
        }
        builder.composable(route = "account_closure_reason_screen_route") {
            AccountClosureReasonsComposable(
                viewModel = viewModel,
                navController = navController
            )(this, it)
        }
        builder.composable(
            route = "account_closure_success_screen_route"
        ) {
            // The success screen gets only the view model, not the nav controller.
            AccountClosureSuccessComposable(
                viewModel = viewModel
            )(this, it)
        }
    }
}
