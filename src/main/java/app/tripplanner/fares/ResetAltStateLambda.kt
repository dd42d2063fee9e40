/*
 * Callback that puts a load-later holder's load-more control into its loading state.
 */
package app.tripplanner.fares

class ResetAltStateLambda(private val holder: TripSummaryAdapter.LoadLaterViewHolder) : () -> Unit {
    override fun invoke() {
        holder.loadMore.showLoading()
    }
}
