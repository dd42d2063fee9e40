/*
 * Runnable adapter that, when run, asks the presenter to validate its form.
 */
package draranix

import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter

class CallbackTaskRunnable(private val viewModel: DraraNixPresenter) : Runnable {

    override fun run() {
        viewModel.validateForm()
    }

}
