/*
 * Inflates the reimbursement sheet and keeps its close button, description icon and text, and its
 * two buttons beside the root. inflate does every lookup once, passing the views positionally to
 * the constructor. A binding returned by inflate therefore holds all five views.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import au.com.calvelix.travel.R

/**
 * The reimbursement sheet of an unregistered card's trip: status text with its icon, a link button
 * and an action button.
 */
class ReimbursementBottomSheetBinding(
    private val rootView: View,
    val reimbursementBottomSheetCloseBtn: ImageButton,
    val reimbursementBottomSheetDescIcon: ImageView,
    val reimbursementBottomSheetDesc: TextView,
    val primaryButton: Button,
    val secondaryButton: Button
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReimbursementBottomSheetBinding {
            // The parent only supplies layout params here, and the call returns the sheet's own
            // root rather than the parent.
            val root = inflater.inflate(R.layout.reimbursement_bottom_sheet, parent, false)
            // A null parent skips attaching, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            // A missing id makes its !! throw a NullPointerException without the view's name, and
            // the two Button arguments must stay in primary-then-secondary order, since swapping
            // them still compiles.
            return ReimbursementBottomSheetBinding(
                root,
                root.findViewById<ImageButton>(R.id.reimbursement_bottom_sheet_close_btn)!!,
                root.findViewById<ImageView>(R.id.reimbursement_bottom_sheet_desc_icon)!!,
                root.findViewById<TextView>(R.id.reimbursement_bottom_sheet_desc)!!,
                root.findViewById<Button>(R.id.reimbursement_bottom_sheet_primary_button)!!,
                root.findViewById<Button>(R.id.reimbursement_bottom_sheet_secondary_button)!!
            )
        }
    }
}
