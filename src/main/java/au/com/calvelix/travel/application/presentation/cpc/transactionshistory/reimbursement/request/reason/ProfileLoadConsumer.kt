/*
 * Handles a loaded user profile on the reasons screen by either submitting at once or asking for
 * personal details. A passing profile has its non-null names, email and mobile written through
 * PersonalDetailsFields, which updates both the shared state and the validators, before
 * submit(false) is called on the shared submitter. Otherwise the personal details screen opens
 * with the profile as an extra.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.reason

import android.content.Intent

import au.com.calvelix.travel.application.domain.cpc.registration.CpcLanteRoUserProfile
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.personaldetails.CpcReimbursementPersonalDetailsActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.personaldetails.PersonalDetailsFields

/**
 * t must be a CpcLanteRoUserProfile. Any other type throws ClassCastException at the cast.
 */
class ProfileLoadConsumer<T : Any>(val presenter: ReimbursementReasonPresenter) : io.reactivex.rxjava3.functions.Consumer<T> {
    override fun accept(t: T) {
        val profile = t as CpcLanteRoUserProfile
        presenter.viewSurface.hideProgress()
        // Submit directly only when the profile is complete and has both contact details
        val doProceed = !(profile.email.isNullOrEmpty() || profile.mobile.isNullOrEmpty() || !profile.isComplete)

        if (doProceed) {
            with (presenter.submitReimbursement) {
                // These calls read the fields created in ReimbursementReasonPresenter.onCreate; a
                // null first or last name is skipped and keeps the previous state value.
                profile.firstName?.let { personalDetailsFields.setFieldValue(
                    PersonalDetailsFields.FieldType.FIRST_NAME, it) }
                profile.lastName?.let { personalDetailsFields.setFieldValue(PersonalDetailsFields.FieldType.LAST_NAME, it) }
                profile.email?.let { personalDetailsFields.setFieldValue(PersonalDetailsFields.FieldType.EMAIL, it) }
                profile.mobile?.let  { personalDetailsFields.setFieldValue(PersonalDetailsFields.FieldType.MOBILE, it) }
                submit(false)
            }
        } else {
            val activity = presenter.router.activity
            val intent = Intent(activity, CpcReimbursementPersonalDetailsActivity::class.java)
            intent.putExtra("EXTRA_CPC_TRANSPORT_CONNECT_USER_PROFILE", profile)
            activity.startActivity(intent)
        }
    }
}
