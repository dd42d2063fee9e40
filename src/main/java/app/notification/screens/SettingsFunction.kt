/*
 * Emits CloseAccountClosure unless the current UI state marks the user as ineligible, in which
 * case it emits ShowError instead.
 */
package app.notification.screens

import accountclosure.AccountClosureEvent
import accountclosure.AccountClosureViewModel

class SettingsFunction(private val receiver: AccountClosureViewModel) : () -> Unit {
   override fun invoke() {
	  // A null isEligible counts as eligible, so only an explicit false leads to ShowError.
	  if (receiver.uiStateFlow.value.isEligible != false) {
		 receiver.eventChannel.tryEmit(AccountClosureEvent.CloseAccountClosure)
	  } else {
		 receiver.eventChannel.tryEmit(AccountClosureEvent.ShowError)
	  }
   }

}
