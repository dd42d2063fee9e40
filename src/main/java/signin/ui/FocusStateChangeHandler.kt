/*
 * Focus-change callback that sends focusState.hasFocus as SignInAction.RememberMeChanged, so each
 * focus change emits one action carrying the new focus flag.
 */
package signin.ui

import androidx.compose.ui.focus.FocusState
import au.com.calvelix.travel.application.presentation.home.signin.SignInAction

internal class FocusStateChangeHandler(
    private val onAction: (SignInAction) -> Unit,
) : Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        onAction(SignInAction.RememberMeChanged(focusState.hasFocus))
    }
}
