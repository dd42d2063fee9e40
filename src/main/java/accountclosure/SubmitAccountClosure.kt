/*
 * Submits the account closure. It announces and shows a loading state, builds a closure request
 * from the description and reason held in the UI state, and sends the request through the use
 * case. On success it logs an analytics event, stores the returned case number with loading off,
 * and emits Dismiss. Any exception goes to showClosureFailure with a retry that reruns the whole
 * submission.
 */
package accountclosure

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import au.com.calvelix.travel.application.data.api.lantero.model.LansaRiaAccountClosureCaseDetails
import au.com.calvelix.travel.application.data.api.lantero.model.account.LansaRiaAccountClosureRequest
import au.com.calvelix.travel.application.data.api.lantero.model.account.LansaRiaAccountClosureRequestDetails

class SubmitAccountClosure(private val viewModel: AccountClosureViewModel) {
    suspend operator fun invoke() {
        val flow = viewModel.uiStateFlow
        viewModel.accessibilityComponent.announce(viewModel.resourcesSurface.getText(au.com.calvelix.travel.R.string.loading))
        viewModel.updateUiState(flow, isLoading = true, title = viewModel.resourcesSurface.getString(au.com.calvelix.travel.R.string.loading, *emptyArray<Any>()))

        val eventName = "opal_connect_closure"
        // The state is read once, after loading is set, so the request uses the description and
        // reason as they stand at that point; null values are sent as empty strings.
        val currentState = flow.value
        try {
            val request = LansaRiaAccountClosureRequest(
                currentState.accountClosureDescription ?: "",
                LansaRiaAccountClosureRequestDetails(currentState.accountClosureReason ?: "")
            )
            val details: LansaRiaAccountClosureCaseDetails = viewModel.accountClosureUseCase.closeAccount(request)
            viewModel.analyticsComponent.logEventSuccess(eventName)
            viewModel.updateUiState(
                flow,
                isLoading = false,
                title = viewModel.resourcesSurface.getString(au.com.calvelix.travel.R.string.accessibility_announcement_complete),
                caseNumber = details.caseNumber
            )
            viewModel.eventChannel.tryEmit(AccountClosureEvent.Dismiss)
        } catch (e: Exception) {
            viewModel.showClosureFailure(e, eventName, { viewModel.viewModelScope.launch { invoke() } })
        }
    }
}
