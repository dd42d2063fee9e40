/*
 * Submits the account closure: for the OPAL account type it calls the view model's
 * submitAccountClosure directly, otherwise it launches SubmitAccountClosure in a coroutine on the
 * view model scope.
 */
package app.notification.screens

import accountclosure.AccountClosureViewModel
import accountclosure.OpalProductType
import accountclosure.SubmitAccountClosure
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CardClickFunction(private val receiver: AccountClosureViewModel) : () -> Unit {
   override fun invoke() {
	  if (receiver.accountType === OpalProductType.OPAL) {
		 receiver.submitAccountClosure()
	  } else {
		 receiver.viewModelScope.launch { SubmitAccountClosure(receiver)() }
	  }
   }
}
