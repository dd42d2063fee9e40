/*
 * A ValueConsumer that ignores its Unit value and shows the account_closure_reset_message string
 * through the navigation surface.
 */
package accountclosure

import functions.ValueConsumer

class ShowMessageConsumer(private val viewModel: AccountClosureViewModel) : ValueConsumer<Unit> {
    override fun accept(it: Unit) {
        viewModel.navigationSurface.showMessage(viewModel.resourcesSurface.getString(au.com.calvelix.travel.R.string.account_closure_reset_message, *emptyArray<Any>()))
    }
}
