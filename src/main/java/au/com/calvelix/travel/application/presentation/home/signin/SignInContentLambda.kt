package au.com.calvelix.travel.application.presentation.home.signin

import androidx.compose.runtime.Composable
import signin.ui.SignInScreen

/** Composable content that shows [SignInScreen] for the activity's view model. */
class SignInContentLambda(private val activity: SignInActivity) {
    @Composable
    operator fun invoke() {
        // Hands the activity's view model to the screen.
        SignInScreen(activity.viewModel)
    }
}
