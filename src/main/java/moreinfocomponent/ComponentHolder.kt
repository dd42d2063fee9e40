/*
 * Declares the graph's one injection point for the reimbursement more-info activity.
 */
package moreinfocomponent

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.moreinfo.CpcReimbursementMoreInfoActivity

/** Injects the reimbursement more-info screen. */
interface ComponentHolder {
    fun inject(activity: CpcReimbursementMoreInfoActivity)
}
