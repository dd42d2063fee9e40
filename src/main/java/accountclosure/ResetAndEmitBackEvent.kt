/*
 * Clears loading and any alert dialog in the UI state, then emits CloseAccountClosure through the
 * event channel.
 */
package accountclosure

class ResetAndEmitBackEvent(private val viewModel: AccountClosureViewModel) {
    suspend operator fun invoke() {
        viewModel.updateUiState(viewModel.uiStateFlow, isLoading = false, alertDialogData = null)
        viewModel.eventChannel.tryEmit(AccountClosureEvent.CloseAccountClosure)
    }
}
