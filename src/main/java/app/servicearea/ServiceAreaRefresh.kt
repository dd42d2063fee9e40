package app.servicearea

import androidx.lifecycle.viewModelScope
import app.journey.OnDemandUserVerifyViewModel
import app.journey.fetchServiceAreas
import kotlinx.coroutines.launch

/**
 * What the verify screen does after the sign-in screen returns without a signed-in user: with
 * [kind] 0 it fetches the service areas again (and navigates to them); any other kind closes the
 * on-demand screen.
 */
class ServiceAreaRefresh(
    private val viewModel: OnDemandUserVerifyViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.viewModelScope.launch { viewModel.fetchServiceAreas() }
            else -> viewModel.updateUiState(viewModel.uiStateFlow, closeScreen = true)
        }
    }
}
