/*
 * Zero-argument callback that closes the presenter's navigation surface; the expired-card dialog
 * uses it as its first button.
 */
package draranix

import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter

class CloseScreenLambda(private val viewModel: DraraNixPresenter) : () -> Unit {

    override fun invoke() {
        viewModel.navigationSurface.close()
    }

}
