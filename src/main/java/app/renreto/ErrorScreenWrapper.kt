/*
 * Composable wrapper that forwards a fixed modifier and two actions to
 * RenreToAccountMissingFirstNameLastNameErrorScreen. The dropoff exit action becomes closeAction,
 * and the update-details redirect action becomes onOpenLansaRiaWebPageAnalytics.
 */
package app.renreto

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import au.com.lansaria.auth.ui.DropoffExitAction
import au.com.lansaria.auth.ui.UpdateDetailsRedirectAction

internal class ErrorScreenWrapper(
    val modifier: Modifier,
    val onPrimaryClick: DropoffExitAction,
    val onSecondaryClick: UpdateDetailsRedirectAction
) {
    @Composable
    operator fun invoke() {
        RenreToAccountMissingFirstNameLastNameErrorScreen(
            modifier = modifier,
            closeAction = onPrimaryClick,
            onOpenLansaRiaWebPageAnalytics = onSecondaryClick
        )
    }
}
