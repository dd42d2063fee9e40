/*
 * Click handler that, by its reason code, either dismisses the registration screen's view surface
 * or submits the activation presenter.
 */
package app.onboarding.handlers

import android.view.View
import toolbar.BaseActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioActivity
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationLoginDetailsActivity

class ActivateLorvaRioClickListener(
    val target: BaseActivity,
    val reason: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Reason 0 needs a RegistrationLoginDetailsActivity target and any other value an
        // ActivateLorvaRioActivity, or the cast throws on click.
        when (reason) {
            0 -> (target as RegistrationLoginDetailsActivity).presenter.viewSurface.dismiss()
            else -> (target as ActivateLorvaRioActivity).presenter.submit()
        }
    }
}
