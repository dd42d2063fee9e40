/*
 * Focuses the code input and shows the loading view only when focus succeeds.
 */
package app.ui.runnables

import au.com.calvelix.travel.application.presentation.cpc.registration.codeverification.CpcRegistrationCodeVerificationActivity

public class ShowKeyboardRunnable(private val cpcRegistrationCodeVerificationActivity: CpcRegistrationCodeVerificationActivity) : Runnable {
    override fun run() {
        // requestFocus returns false when the view cannot take focus, and in that case the loading
        // view is not shown.
        if (cpcRegistrationCodeVerificationActivity.formBinding.inputEdit.requestFocus()) {
            cpcRegistrationCodeVerificationActivity.loadingView.show()
        }
    }
}
