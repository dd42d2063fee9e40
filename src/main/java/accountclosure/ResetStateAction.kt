/*
 * A no-argument function object that clears the alert dialog from the UI state.
 */
package accountclosure

class ResetStateAction(private val viewModel: AccountClosureViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.updateUiState(viewModel.uiStateFlow, alertDialogData = null)
    }
}
