/*
 * Tracks a refresh first, then launches ResetAndEmitEvent in the view model scope, so that work is
 * cancelled if the view model is cleared.
 */
package app.notification.screens

import accountclosure.AccountClosureViewModel
import accountclosure.ResetAndEmitEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RefreshFunction(private val receiver: AccountClosureViewModel) : () -> Unit {
   override fun invoke() {
	  receiver.analyticsComponent.trackRefresh()
	  receiver.viewModelScope.launch {
		 accountclosure.ResetAndEmitEvent(receiver)()
	  }
   }
}
