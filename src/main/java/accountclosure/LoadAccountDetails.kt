/*
 * Fetches the account details through the use case and copies the username, email, first name and
 * last name into the UI state, clearing loading.
 */
package accountclosure

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadAccountDetails(private val viewModel: AccountClosureViewModel) {
    suspend operator fun invoke() {
        try {
            val details = viewModel.accountClosureUseCase.fetchAddress()
            viewModel.updateUiState(
                viewModel.uiStateFlow,
                isLoading = false,
                username = details.username,
                email = details.email,
                firstName = details.firstName,
                lastName = details.lastName
            )
        } catch (e: Exception) {
            // On failure the error handler gets two actions: one emits ShowError, and the other
            // relaunches this loader as a new coroutine in viewModelScope.
            viewModel.handleClosureError(e, { viewModel.eventChannel.tryEmit(AccountClosureEvent.ShowError) }, { viewModel.viewModelScope.launch { invoke() } })
        }
    }
}
