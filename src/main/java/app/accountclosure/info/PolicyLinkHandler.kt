/*
 * On each call, turns the account type's policyLink resource into a string through the view
 * model's resourcesSurface and emits it as an OpenUrl event.
 */
package app.accountclosure.info

import accountclosure.AccountClosureEvent
import accountclosure.AccountClosureViewModel

class PolicyLinkHandler(private val viewModel: AccountClosureViewModel) : Function0<Unit> {
    override fun invoke() {
        val eventChannel = viewModel.eventChannel
        val policyLink = viewModel.accountType.policyLink
        val url = viewModel.resourcesSurface.getString(policyLink)
        eventChannel.tryEmit(AccountClosureEvent.OpenUrl(url))
    }
}
