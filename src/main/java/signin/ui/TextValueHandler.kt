/*
 * Value-change callback that wraps each entered string as SignInAction.PasswordChanged and hands
 * it to onValueChange.
 */
package signin.ui

import au.com.calvelix.travel.application.presentation.home.signin.SignInAction

internal class TextValueHandler(
    private val onValueChange: (SignInAction) -> Unit,
) : Function1<String, Unit> {
    override fun invoke(password: String) = onValueChange(SignInAction.PasswordChanged(password))
}
