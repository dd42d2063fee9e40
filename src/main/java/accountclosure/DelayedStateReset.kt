package accountclosure

import kotlinx.coroutines.delay

/**
 * Suspends the caller for 200 ms, then flags the error event consumed.
 */
class DelayedStateReset(private val viewModel: AccountClosureViewModel) {
    suspend operator fun invoke() {
        // Short pause before the error event is marked as consumed
        delay(200L)
        viewModel.updateUiState(viewModel.uiStateFlow, alertDialogData = null)
    }
}
