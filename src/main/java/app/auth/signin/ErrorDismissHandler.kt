/*
 * Calls the dismiss callback from a coroutine when the view model's current UI event is an error
 * event.
 */
package app.auth.signin

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

// Error dismissal handler
internal class ErrorDismissHandler(
    private val viewModel: UiState,
    private val onDismiss: State<() -> Unit>
) {
    suspend operator fun CoroutineScope.invoke() {
        if (viewModel.uiEvents is UiEvent.ErrorEvent) {
            // Reading value at call time uses the newest callback held in the State.
            onDismiss.value.invoke()
        }
    }
}
