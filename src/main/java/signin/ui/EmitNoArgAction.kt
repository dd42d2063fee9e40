/*
 * No-argument callback that sends SignInAction.SubmitClicked to onAction on every invocation.
 */
package signin.ui

import au.com.calvelix.travel.application.presentation.home.signin.SignInAction

internal class EmitNoArgAction(
    private val onAction: (SignInAction) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onAction(SignInAction.SubmitClicked)
    }
}
