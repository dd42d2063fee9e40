/*
 * Click action that opens the service information screen with a one-item list built from the row's
 * info item. The list holds the item's text as a string and its service info, or an empty string
 * when that is null. The context comes from the holder's item view.
 */
package app.tripdetails

import android.content.Intent
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.calvelix.travel.application.presentation.newtrip.serviceinformation.ServiceInformationActivity
import au.com.calvelix.travel.application.presentation.newtrip.serviceinformation.ServiceInformationItem
import tripdetails.model.TripDetailsInfoItem

internal class OpenServiceInfoAction(
    private val viewHolder: RecyclerView.ViewHolder,
    private val item: TripDetailsInfoItem
) :
    (View) -> Unit {
    override fun invoke(v: View) {
        // Because viewHolder is declared as RecyclerView.ViewHolder, this resolves to the private
        // extension at the end of this file, not to TripLegViewHolder's own getContext.
        val context = viewHolder.getContext()
        context.startActivity(
            Intent(context, ServiceInformationActivity::class.java)
                .putParcelableArrayListExtra(
                    "EXTRA_SERVICE_INFO_ITEMS",
                    arrayListOf(
                        ServiceInformationItem(
                            item.text.toString(),
                            item.serviceInfo.orEmpty()
                        )
                    )
                )
        )
    }
}

/** The leg row's context: the trip details sheet's holder (app.schedule.items.SummaryItemsAdapter) draws the leg. */
private fun RecyclerView.ViewHolder.getContext(): Context = itemView.context
