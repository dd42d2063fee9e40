/*
 * Callback that puts a load-earlier holder's load-more control into its loading state.
 */
package app.tripplanner.fares

class ResetStateLambda(private val holder: TripSummaryAdapter.LoadEarlierViewHolder) : () -> Unit {
    override fun invoke() {
        holder.loadMore.showLoading()
    }
}
