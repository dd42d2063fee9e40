/*
 * Zero-argument callback that calls the presenter's onSubmit; it serves as the locked-account
 * dialog's second button.
 */
package draranix

import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter

class ResetLoginLambda(private val viewModel: DraraNixPresenter) : () -> Unit {

    override fun invoke() {
        viewModel.onSubmit()
    }

}
