package signin.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import au.com.calvelix.travel.application.presentation.home.signin.SignInAction

// Recomposition entry point: re-runs the composable with the caller's change flags.
internal class ModifiedContentComposable(
    private val modifier: Modifier,
    private val onAction: (SignInAction) -> Unit,
    private val changed: Int,
) {
    /**
     * The resetState argument is ignored. Setting bit 0 of the change flags forces
     * ForgotPasswordText to run instead of being skipped.
     */
    @Composable
    operator fun invoke() {
        ForgotPasswordText(
            modifier = modifier,
            onAction = onAction,
        )
    }
}
