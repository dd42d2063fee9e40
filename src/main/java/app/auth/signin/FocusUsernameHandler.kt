package app.auth.signin

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import auth.compose.AuthError

// Username field focus-gained handler
internal class FocusUsernameHandler(private val focusedField: MutableState<AuthError>) : (FocusState) -> Unit {
    /** For a screen that keeps the last focused item by its name. */
    constructor(focusedName: MutableState<String>, @Suppress("UNUSED_PARAMETER") byName: Unit = Unit) :
        this(NamedFocusState(focusedName))

    override operator fun invoke(state: FocusState) {
        // Only gaining focus records the field. Losing focus keeps the previous value.
        if (state.isFocused) {
            focusedField.value = AuthError.TRANSPORT_CONNECT_SIGN_IN_USERNAME
        }
    }
}

/** The focused item as an [AuthError], kept as its name in [name]; an unknown name reads as the username field. */
private class NamedFocusState(private val name: MutableState<String>) : MutableState<AuthError> {
    override var value: AuthError
        get() = AuthError.values().firstOrNull { it.name == name.value } ?: AuthError.TRANSPORT_CONNECT_SIGN_IN_USERNAME
        set(v) { name.value = v.name }
    override fun component1(): AuthError = value
    override fun component2(): (AuthError) -> Unit = { value = it }
}
