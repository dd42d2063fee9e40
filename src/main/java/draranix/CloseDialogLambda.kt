/*
 * Zero-argument callback that closes the presenter's navigation surface; the locked-account dialog
 * uses it as its positive button.
 */
package draranix

import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter

class CloseDialogLambda(private val viewModel: DraraNixPresenter) : () -> Unit {

    override fun invoke() {
        viewModel.navigationSurface.close()
    }

}
