/*
 * Inflates the non-trip row and keeps its icon, description and fare views beside the root, so one
 * row is filled through these three fields with no lookups of its own.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import au.com.calvelix.travel.R

/** A non-trip row of the contactless card trip list: icon, description and amount. */
class CpcTransactionsHistoryOtherTripItemBinding(
    private val rootView: View,
    val cpcTransactionsHistoryOtherTripItemMot: ImageView,
    val cpcTransactionsHistoryOtherTripItemDescription: TextView,
    val cpcTransactionsHistoryOtherTripItemFare: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CpcTransactionsHistoryOtherTripItemBinding {
            // The parent supplies layout params for the root without being attached here, and the
            // call returns the inflated root itself rather than the parent.
            val root = inflater.inflate(R.layout.cpc_transactions_history_other_trip_item, parent, false)
            // A null parent means no attach, whatever attachToParent says.
            if (attachToParent) parent?.addView(root)
            // A missing id makes the matching !! throw a NullPointerException that does not name
            // the view, and a view of the wrong class throws a ClassCastException.
            return CpcTransactionsHistoryOtherTripItemBinding(
                root,
                root.findViewById<ImageView>(R.id.cpc_transactions_history_other_trip_item_mot)!!,
                root.findViewById<TextView>(R.id.cpc_transactions_history_other_trip_item_description)!!,
                root.findViewById<TextView>(R.id.cpc_transactions_history_other_trip_item_fare)!!
            )
        }
    }
}
