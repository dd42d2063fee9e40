package app.galretor.internal

import android.view.View
import app.landedor.GalreTorInfo
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorPresenter
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.TripPlannerHeaderView

/** Handles newly added departure board results or a click on the trip planner header. */
class ListUpdateAction(
    @JvmField val owner: Any,
    @JvmField val kind: Int,
) : (Any?) -> Unit {
    /**
     * kind 0 expects a List payload with a GalreTorPresenter owner. Other kinds expect a
     * View payload, and a non-View throws, before the header animator starts.
     */
    override fun invoke(payload: Any?) {
        when (kind) {
            0 -> {
                val items = payload as List<GalreTorInfo>
                val presenter = owner as GalreTorPresenter
                presenter.refreshIfPending(items)
            }
            else -> {
                val anchorView = payload as View
                (this.owner as TripPlannerHeaderView).getAnimator().start()
            }
        }
    }
}
