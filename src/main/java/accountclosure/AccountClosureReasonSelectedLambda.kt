/*
 * Stores a picked closure reason in view model state and hides the missing-reason error in the
 * same update.
 */
package accountclosure

internal class AccountClosureReasonSelectedLambda(
    private val viewModel: AccountClosureViewModel
) : (String) -> Unit {
    override fun invoke(accountClosureReason: String) {
        viewModel.updateUiState(
            uiStateFlow = viewModel.uiStateFlow,
            accountClosureReason = accountClosureReason,
            showAccountClosureReasonNotSelectedError = false
        )
    }
}
