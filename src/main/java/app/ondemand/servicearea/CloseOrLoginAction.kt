package app.ondemand.servicearea

import android.app.Activity
import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter
import draranix.CallbackTaskRunnable

// Kind 0 closes the given activity; any other kind shows the login presenter's dialog.
class CloseOrLoginAction(val target: Any?, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The nullable cast means a null target does nothing. A non-Activity target
                // throws.
                val activity = target as Activity?
                activity?.finish()
            }
            else -> {
                // Any kind other than 0 needs a DraraNixPresenter target, or the cast throws.
                val presenter = target as DraraNixPresenter
                presenter.view.showDialog(R.string.close_or_login_message_2, R.string.close_or_login_message, R.string.close_or_login_message_delivery_desc, CallbackTaskRunnable(presenter, 0))
            }
        }
    }
}
