/*
 * When invoked, forwards a ManageAccountClicked action to the given view model.
 */
package app.lantero.account

class SendFirstEventLambda(private val viewModel: LanteRoAccountViewModel) : () -> Unit {
    override fun invoke() = viewModel.onUserAction(UserUIAction.ManageAccountClicked)
}
