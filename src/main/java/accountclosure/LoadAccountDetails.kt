package accountclosure

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadAccountDetails(private val viewModel: AccountClosureViewModel) {
    suspend operator fun invoke() {
        try {
            val details = viewModel.accountClosureUseCase.getAccountDetails()
            viewModel.updateUiState(
                viewModel.uiStateFlow,
                loadingMessage = null,
                buildingName = details.buildingName,
                unitNumber = details.unitNumber,
                levelNumber = details.levelNumber,
                streetNumber = details.streetNumber
            )
        } catch (e: Exception) {
            // On failure, dismissing posts ShowError; retry relaunches this loader in
            // viewModelScope because the callback cannot suspend.
            viewModel.handleClosureError(e, { viewModel.eventChannel.post(AccountClosureEvent.ShowError) }, { viewModel.viewModelScope.launch { invoke() } })
        }
    }
}
