/*
 * No-argument callback that sends SignInAction.ClearClicked to onAction each time it is invoked.
 */
package signin.ui

import au.com.calvelix.travel.application.presentation.home.signin.SignInAction

internal class EmitNoArgActionSecond(
    private val onAction: (SignInAction) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onAction(SignInAction.ClearClicked)
    }
}
