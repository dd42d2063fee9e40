/*
 * Stores each new text value in the email state and only then invokes the given action, so the
 * state already holds the new value when the action runs.
 */
package app.auth.signin

import androidx.compose.runtime.MutableState
import au.com.lansaria.auth.ui.DismissErrorAction

internal class EmailChangeLambda(
    private val emailState: MutableState<String>,
    private val onValueChanged: DismissErrorAction
) : Function1<String, Unit> {
  override fun invoke(value: String) {
    emailState.value = value
    onValueChanged.invoke()
  }
}
