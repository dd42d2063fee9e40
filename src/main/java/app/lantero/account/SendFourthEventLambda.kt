/*
 * When invoked, forwards a BackClicked action to the given view model.
 */
package app.lantero.account

class SendFourthEventLambda(private val viewModel: LanteRoAccountViewModel) : () -> Unit {
    override fun invoke() = viewModel.onUserAction(UserUIAction.BackClicked)
}
