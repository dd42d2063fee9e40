/*
 * On each call, turns the account type's termsLink resource into a string through the view model's
 * resourcesSurface and emits it as an OpenUrl event.
 */
package app.accountclosure.info

import accountclosure.AccountClosureEvent
import accountclosure.AccountClosureViewModel

class TermsLinkHandler(private val viewModel: AccountClosureViewModel) : Function0<Unit> {
    override fun invoke() {
        val eventChannel = viewModel.eventChannel
        val termsLink = viewModel.accountType.termsLink
        val url = viewModel.resourcesSurface.getString(termsLink)
        eventChannel.tryEmit(AccountClosureEvent.OpenUrl(url))
    }
}
