/*
 * A single-method interface whose implementation receives the reimbursement personal details
 * activity through inject.
 */
package reimbursement

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.personaldetails.CpcReimbursementPersonalDetailsActivity

/** Injects the reimbursement contact details screen. */
interface PersonalDetailsComponent {
    fun inject(activity: CpcReimbursementPersonalDetailsActivity)
}
