/*
 * Records an analytics event, then asks the view model's navigator to show a fixed string
 * resource.
 */
package app.lantero.account

import app.R

class ShowMessageLambda(private val viewModel: LanteRoAccountViewModel) : () -> Unit {
    override fun invoke() {
        // Tracking runs before the message is shown.
        viewModel.analytics.trackMessageShown()
        viewModel.navigator.showMessage(viewModel.stringProvider.getString(R.string.preview_one_off_message))
    }
}
