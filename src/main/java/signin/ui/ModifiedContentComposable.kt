package signin.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import au.com.calvelix.travel.application.presentation.home.signin.SignInAction

// Recomposition entry point: re-runs the composable with the caller's change flags.
internal class ModifiedContentComposable(
    private val modifier: Modifier,
    private val onAction: (SignInAction) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The resetState argument is ignored. Setting bit 0 of the change flags forces
     * ForgotPasswordText to run instead of being skipped.
     */
    override fun invoke(profile: Composer, resetState: Int) {
        ForgotPasswordText(
            modifier = modifier,
            onAction = onAction,
            profile,
            updateChangedFlags(changed or 1),
        )
    }
}
