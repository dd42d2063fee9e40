/*
 * Hosts the closure flow's navigation graph, starting at the route the caller passes.
 */
package accountclosure

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

@ExperimentalAnimationApi
@Composable
internal fun AccountClosureNavigation(
    navController: NavHostController,
    viewModel: AccountClosureViewModel,
    route: String?
) {
    NavHost(
        navController = navController,
        builder = AccountClosureNavGraph(
            viewModel = viewModel,
            navController = navController
        ),
        startDestination = route!!
    )
}
