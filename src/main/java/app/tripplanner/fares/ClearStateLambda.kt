/*
 * Callback that returns a load-earlier holder's load-more control to its label.
 */
package app.tripplanner.fares

class ClearStateLambda(private val holder: TripSummaryAdapter.LoadEarlierViewHolder) : () -> Unit {
    override fun invoke() {
        holder.loadMore.showLabel()
    }
}
