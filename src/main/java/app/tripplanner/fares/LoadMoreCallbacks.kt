package app.tripplanner.fares

/**
 * Callbacks handed to the view model with a load-earlier or load-later request. The first of each
 * pair runs when the load ends and puts the row back to its label; the second runs when the load
 * starts and shows the row's progress.
 */
class LoadEarlierSuccessCallback(private val holder: TripSummaryAdapter.LoadEarlierViewHolder) : () -> Unit {
    override fun invoke() {
        holder.loadMore.showLoading()
    }
}

class LoadEarlierFailureCallback(private val holder: TripSummaryAdapter.LoadEarlierViewHolder) : () -> Unit {
    override fun invoke() {
        holder.loadMore.showLabel()
    }
}

class LoadLaterSuccessCallback(private val holder: TripSummaryAdapter.LoadLaterViewHolder) : () -> Unit {
    override fun invoke() {
        holder.loadMore.showLoading()
    }
}

class LoadLaterFailureCallback(private val holder: TripSummaryAdapter.LoadLaterViewHolder) : () -> Unit {
    override fun invoke() {
        holder.loadMore.showLabel()
    }
}
