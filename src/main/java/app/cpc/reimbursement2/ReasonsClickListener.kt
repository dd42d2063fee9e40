/*
 * Toggles the activity's agree check box on each click of the view it is set on. Setting isChecked
 * also notifies that box's checked-change listener.
 */
package app.cpc.reimbursement2

import android.view.View
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.reason.CpcReimbursementReasonsActivity

class ReasonsClickListener(private val activity: CpcReimbursementReasonsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.binding.agreeCheckBox.run {
            isChecked = !isChecked
        }
    }
}
