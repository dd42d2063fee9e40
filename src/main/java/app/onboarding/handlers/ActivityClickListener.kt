/*
 * Click handler that uses its reason code to show either the account-locked state on the
 * registration screen or the already-activated dialog on the activation screen.
 */
package app.onboarding.handlers

import android.view.View
import toolbar.BaseActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioActivity
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationLoginDetailsActivity

/**
 * reason 0 expects a RegistrationLoginDetailsActivity, any other value an
 * ActivateLorvaRioActivity; a mismatch throws on click.
 */
class ActivityClickListener(val target: BaseActivity, val reason: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The target is cast again on each click, so a wrong pairing fails at click time, not when
        // the listener is built.
        when (reason) {
            0 -> (target as RegistrationLoginDetailsActivity).presenter.viewSurface.showAccountLocked()
            else -> (target as ActivateLorvaRioActivity).presenter.view.showAlreadyActivatedDialog()
        }
    }
}
