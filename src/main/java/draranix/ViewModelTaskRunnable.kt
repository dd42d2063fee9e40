/*
 * Runnable that calls the presenter's onSubmit; LoginDialogLambda passes its run method as the OK
 * action.
 */
package draranix

import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter

class ViewModelTaskRunnable(private val viewModel: DraraNixPresenter) : Runnable {

    override fun run() {
        viewModel.onSubmit()
    }

}
