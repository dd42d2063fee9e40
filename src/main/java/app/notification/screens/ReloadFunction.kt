/*
 * Tracks a reload first, then launches ResetAndEmitBackEvent in a coroutine on the view model
 * scope; invoke returns without waiting for it.
 */
package app.notification.screens

import accountclosure.AccountClosureViewModel
import accountclosure.ResetAndEmitBackEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ReloadFunction(private val receiver: AccountClosureViewModel) : () -> Unit {
   override fun invoke() {
	  receiver.analyticsComponent.trackReload()
	  receiver.viewModelScope.launch {
		 accountclosure.ResetAndEmitBackEvent(receiver)()
	  }
   }
}
