package app.auth.signin

import androidx.compose.runtime.MutableState
import au.com.lansaria.auth.ui.DismissErrorAction

// Credential field value change handler: stores the new value, then runs the action
internal class SignInValueChangeHandler(
    private val valueState: MutableState<String>,
    private val onSubmit: DismissErrorAction
) : (String) -> Unit {
    override operator fun invoke(value: String) {
        // The field is updated before the action runs, so the action follows the new text.
        valueState.value = value
        onSubmit()
    }
}
