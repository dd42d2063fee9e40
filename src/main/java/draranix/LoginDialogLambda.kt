/*
 * Shows the invalid-login dialog from string resources, with an OK button and no neutral button.
 * Pressing OK runs ViewModelTaskRunnable, which calls the presenter's onSubmit again.
 */
package draranix

import app.contracts.showResourceDialogWithoutNeutral

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter

class LoginDialogLambda(private val viewModel: DraraNixPresenter) : () -> Unit {

    override fun invoke() {
        viewModel.promptsComponent.showResourceDialogWithoutNeutral(
            R.string.dialog_invalid_login_title,
            R.string.dialog_invalid_login_message,
            R.string.action_ok,
            ViewModelTaskRunnable(viewModel)::run
        )
    }

}
