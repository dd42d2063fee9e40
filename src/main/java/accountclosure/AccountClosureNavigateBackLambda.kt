/*
 * Adapts onBackNavigation into a no-argument callback bound to a fixed view model and controller.
 */
package accountclosure

import androidx.navigation.NavController

internal class AccountClosureNavigateBackLambda(
    private val viewModel: AccountClosureViewModel,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        onBackNavigation(viewModel, navController)
    }
}
