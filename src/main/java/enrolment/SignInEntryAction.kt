/*
 * Action that, when invoked, sends the cpc registration flow to its fixed sign-in-from-entry-point
 * flow type through the enrol presenter.
 */
package enrolment

import au.com.calvelix.travel.application.presentation.cpc.registration.enrol.EnrolPresenter
import app.cpc.registration.CpcRegistrationState

class SignInEntryAction  constructor(val presenter: EnrolPresenter) : () -> Unit {

    public override fun invoke() {
        presenter.cpcRegistration.navigateForFlowType(CpcRegistrationState.RegistrationFlowType.SIGN_IN_FROM_ENTRY_POINT_VIA_SNSW)
    }

}
