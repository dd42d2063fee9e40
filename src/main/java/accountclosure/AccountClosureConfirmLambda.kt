/*
 * Copies the typed text into view model state as the help request, flags a missing closure reason,
 * then either emits the continue event or clears that flag two seconds later.
 */
package accountclosure

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AccountClosureConfirmLambda(
    private val viewModel: AccountClosureViewModel,
    private val inputState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        val helpRequest = inputState.value
        viewModel.updateUiState(
            uiStateFlow = viewModel.uiStateFlow,
            helpRequest = helpRequest
        )

        // The reason is read after the help-request update, so a null or empty reason such as ""
        // sets the error flag to true.
        viewModel.updateUiState(
            uiStateFlow = viewModel.uiStateFlow,
            showAccountClosureReasonNotSelectedError = viewModel.uiStateFlow.value.accountClosureReason.isNullOrEmpty()
        )

        // Continue only once a closure reason has been picked
        if (
            viewModel.uiStateFlow.value.accountClosureReason?.isNotEmpty() == true
        ) {
            viewModel.eventChannel.tryEmit(AccountClosureEvent.ContinueToConfirmation)
        } else {
            // Runs in viewModelScope, so the timed reset is cancelled if the view model is
            // cleared; picking a reason also clears the flag sooner.
            viewModel.viewModelScope.launch {
                delay(2000)
                viewModel.updateUiState(
                    uiStateFlow = viewModel.uiStateFlow,
                    showAccountClosureReasonNotSelectedError = false
                )
            }
        }
    }
}
