/*
 * Builds the sign-in top app bar with a localized title and a navigation action that calls the
 * given navigate-up action.
 */
package app.auth.signin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.ui.compose.AppTopBar
import app.ui.compose.TopAppBarOptions
import au.com.lansaria.auth.ui.NavigateUpAction

internal class SignInScreenContentLambda(private val navigateUp: NavigateUpAction) {
  @Composable
  operator fun invoke() {
    // Remembered per navigateUp instance, so the same lambda is reused across recompositions until
    // the action changes.
    val navigationAction = remember(navigateUp) { { navigateUp() } }
    AppTopBar(
        options =
            TopAppBarOptions(
                navigationAction = navigationAction,
                title = stringResource(R.string.sign_in_title),
            ),
    )
  }
}
