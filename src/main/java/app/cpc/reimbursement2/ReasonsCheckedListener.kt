/*
 * Forwards every checked-state change of the button it is attached to into the presenter's
 * onAgreeCheckedChanged. The presenter is looked up again on each change.
 */
package app.cpc.reimbursement2

import android.widget.CompoundButton
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.reason.CpcReimbursementReasonsActivity

class ReasonsCheckedListener(private val activity: CpcReimbursementReasonsActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.requirePresenter().onAgreeCheckedChanged(isChecked)
    }
}
