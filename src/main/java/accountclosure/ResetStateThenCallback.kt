/*
 * A function object that first clears the alert dialog from the UI state, then runs the supplied
 * callback.
 */
package accountclosure

class ResetStateThenCallback(private val viewModel: AccountClosureViewModel, private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        viewModel.updateUiState(viewModel.uiStateFlow, alertDialogData = null)
        callback()
    }
}
