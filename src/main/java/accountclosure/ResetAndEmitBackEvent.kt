package accountclosure

/**
 * Same steps as ResetAndEmitEvent; both post CloseAccountClosure after dismissing.
 */
class ResetAndEmitBackEvent(private val viewModel: AccountClosureViewModel) {
    suspend operator fun invoke() {
        viewModel.updateUiState(viewModel.uiStateFlow, showConfirmation = false, isDismissed = true)
        viewModel.eventChannel.post(AccountClosureEvent.CloseAccountClosure)
    }
}
