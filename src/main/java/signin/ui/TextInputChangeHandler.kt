/*
 * Text-change callback that wraps each new value in SignInAction.UserNameChanged and passes it to
 * onAction.
 */
package signin.ui

import au.com.calvelix.travel.application.presentation.home.signin.SignInAction

internal class TextInputChangeHandler(
    private val onAction: (SignInAction) -> Unit,
) : Function1<String, Unit> {
    override fun invoke(userName: String) = onAction(SignInAction.UserNameChanged(userName))
}
