/*
 * Reads the view model's account type on each call, not at construction. For OPAL it emits
 * ContinueToConfirmation on the event channel, and for any other type it emits ShowSuccess.
 */
package app.accountclosure.info

import accountclosure.AccountClosureEvent
import accountclosure.AccountClosureViewModel
import accountclosure.OpalProductType

class ProviderSelectionHandler(private val viewModel: AccountClosureViewModel) :
        Function0<Unit> {
    override fun invoke() {
        val accountType = viewModel.accountType
        val eventChannel = viewModel.eventChannel
        if (accountType == OpalProductType.OPAL) {
            eventChannel.tryEmit(AccountClosureEvent.ContinueToConfirmation)
        } else {
            eventChannel.tryEmit(AccountClosureEvent.ShowSuccess)
        }
    }
}
