/*
 * Flips the registration screen's second check box whenever the attached view is clicked, which
 * triggers any check-change listener set on that box.
 */
package app.actions

import android.view.View
import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.CpcRegistrationPersonalDetailsActivity

class MarketingToggleClickListener(val activity: CpcRegistrationPersonalDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.binding.secondCheckBox.let { cb -> cb.isChecked = !cb.isChecked }
    }
}
