/*
 * Tracks a reset, then clears the loading flag and alert dialog in the UI state directly, without
 * launching a coroutine.
 */
package app.notification.screens

import accountclosure.AccountClosureViewModel

class ResetFunction(private val receiver: AccountClosureViewModel) : () -> Unit {
   override fun invoke() {
	  receiver.analyticsComponent.trackReset()
	  receiver.updateUiState(receiver.uiStateFlow, isLoading = false, alertDialogData = null)
   }
}
