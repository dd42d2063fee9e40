/*
 * Suspends until the use case's loadCpcData returns, then shows the account_closure_resent_message
 * string through the navigation surface.
 */
package accountclosure

class AwaitAndShowMessage(private val viewModel: AccountClosureViewModel) {
    suspend operator fun invoke() {
        viewModel.accountClosureUseCase.loadCpcData()
        viewModel.navigationSurface.showMessage(viewModel.resourcesSurface.getString(au.com.calvelix.travel.R.string.account_closure_resent_message, *emptyArray<Any>()))
    }
}
