/*
 * Callback that returns a load-later holder's load-more control to its label.
 */
package app.tripplanner.fares

class ClearAltStateLambda(private val holder: TripSummaryAdapter.LoadLaterViewHolder) : () -> Unit {
    override fun invoke() {
        holder.loadMore.showLabel()
    }
}
