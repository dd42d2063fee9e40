/*
 * When invoked, shows the back_to_website_message string in a dialog on the navigation surface;
 * the expired-card dialog's second button uses it.
 */
package draranix

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter

class ShowErrorMessageLambda(private val viewModel: DraraNixPresenter) : () -> Unit {

    override fun invoke() {
        viewModel.navigationSurface.showDialog(
            viewModel.resources.getString(R.string.back_to_website_message)
        )
    }

}
