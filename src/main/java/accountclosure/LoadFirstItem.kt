/*
 * Fetches the address details and stores only the email in the UI state, clearing loading. Any
 * exception goes to the shared closure error handler.
 */
package accountclosure

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadFirstItem(private val viewModel: AccountClosureViewModel) {
    suspend operator fun invoke() {
        try {
            // A null email returns early, leaving the UI state, including its loading flag,
            // unchanged.
            val storedValue = viewModel.accountClosureUseCase.fetchAddress().email ?: return
            val flow = viewModel.uiStateFlow
            viewModel.updateUiState(
                flow,
                isLoading = false,
                email = storedValue
            )
        } catch (e: Exception) {
            viewModel.handleClosureError(e, { viewModel.eventChannel.tryEmit(AccountClosureEvent.ShowError) }, { viewModel.viewModelScope.launch { invoke() } })
        }
    }
}
