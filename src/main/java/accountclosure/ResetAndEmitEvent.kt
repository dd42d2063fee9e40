/*
 * Turns off loading and drops the alert dialog from the UI state, and only afterwards emits
 * CloseAccountClosure.
 */
package accountclosure

class ResetAndEmitEvent(private val viewModel: AccountClosureViewModel) {
    suspend operator fun invoke() {
        viewModel.updateUiState(viewModel.uiStateFlow, isLoading = false, alertDialogData = null)
        viewModel.eventChannel.tryEmit(AccountClosureEvent.CloseAccountClosure)
    }
}
