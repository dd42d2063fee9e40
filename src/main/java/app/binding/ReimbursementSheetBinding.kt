/*
 * Inflates the registered reimbursement sheet and resolves all eleven child views in one pass
 * inside inflate, passing them positionally to the constructor. The fare-details, credit-applied
 * and not-eligible groups are each held as a LinearLayout beside the texts and buttons inside
 * them, so a whole group is reachable through one field. getRoot returns the inflated root.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import au.com.calvelix.travel.R

/**
 * The reimbursement sheet of a registered account's trip: the fare breakdown with its action, or
 * the not-eligible note.
 */
class ReimbursementSheetBinding(
    private val rootView: View,
    val registeredReimbursementBottomSheetCloseBtn: ImageButton,
    val registeredReimbursementFareDetails: LinearLayout,
    val fareLabel: TextView,
    val baseFare: TextView,
    val discount: TextView,
    val registeredReimbursementCreditApplied: LinearLayout,
    val creditAppliedValue: TextView,
    val submissionId: TextView,
    val actionButton: Button,
    val registeredReimbursementIneligible: LinearLayout,
    val registeredReimbursementIneligibleDescBtn: Button
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReimbursementSheetBinding {
            // Passing the parent without attaching gives the root layout params from it and
            // returns the sheet's root rather than the parent.
            val root = inflater.inflate(R.layout.registered_reimbursement_bottom_sheet, parent, false)
            // With a null parent nothing is attached, whatever attachToParent says.
            if (attachToParent) parent?.addView(root)
            // Arguments are positional and several share a type (five TextViews, three
            // LinearLayouts, two Buttons), so the order here must match the constructor's. Each !!
            // throws a NullPointerException when its id is absent, and a view of the wrong class
            // throws a ClassCastException.
            return ReimbursementSheetBinding(
                root,
                root.findViewById<ImageButton>(R.id.registered_reimbursement_bottom_sheet_close_btn)!!,
                root.findViewById<LinearLayout>(R.id.registered_reimbursement_fare_details)!!,
                root.findViewById<TextView>(R.id.registered_reimbursement_fare_label)!!,
                root.findViewById<TextView>(R.id.registered_reimbursement_base_fare)!!,
                root.findViewById<TextView>(R.id.registered_reimbursement_discount)!!,
                root.findViewById<LinearLayout>(R.id.registered_reimbursement_credit_applied)!!,
                root.findViewById<TextView>(R.id.registered_reimbursement_credit_applied_value)!!,
                root.findViewById<TextView>(R.id.registered_reimbursement_submission_id)!!,
                root.findViewById<Button>(R.id.registered_reimbursement_action_button)!!,
                root.findViewById<LinearLayout>(R.id.registered_reimbursement_ineligible)!!,
                root.findViewById<Button>(R.id.registered_reimbursement_ineligible_desc_btn)!!
            )
        }
    }
}
