/*
 * A no-argument callback that, when invoked, asks the registration presenter's view to show its
 * progress indicator.
 */
package app.actions

import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.CpcRegistrationPersonalDetailsActivity

class DismissLambda(val activity: CpcRegistrationPersonalDetailsActivity) : () -> Unit {

    override fun invoke() {
        activity.presenter.view.showProgress()
    }
}
