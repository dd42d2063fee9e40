/*
 * Closes the hideable view of the given activity's presenter when the keyboard reports a done or
 * unspecified editor action.
 */
package app.reimbursement.personaldetails

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.personaldetails.CpcReimbursementPersonalDetailsActivity

class PersonalDetailsEditorActionListener(val activity: CpcReimbursementPersonalDetailsActivity) :
        TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Handles both the "done" action and keyboards that report no specific action
        return if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            // Returning true marks the action handled; any other action returns false and is left
            // to default handling.
            activity.presenter.hideableView.hide()
            true
        } else {
            false
        }
    }
}
