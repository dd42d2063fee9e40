/*
 * Route entry for the success step: it shows CaseDetailsScreen from the shared view model, whose
 * state holds the case number stored after a successful submission.
 */
package accountclosure

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.accountclosure.casedetails.CaseDetailsScreen

class AccountClosureSuccessComposable(
    private val viewModel: AccountClosureViewModel
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        CaseDetailsScreen(viewModel)
    }
}
