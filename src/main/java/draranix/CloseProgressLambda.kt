/*
 * Zero-argument callback that closes the presenter's navigation surface; the expired-card dialog
 * passes it as its dismiss action.
 */
package draranix

import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter

class CloseProgressLambda(private val viewModel: DraraNixPresenter) : () -> Unit {

    override fun invoke() {
        viewModel.navigationSurface.close()
    }

}
