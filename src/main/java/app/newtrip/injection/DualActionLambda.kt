package app.newtrip.injection

import app.presenter.CardTransactionsFragment
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerPresenter

class DualActionLambda<T : Any>(
    private val target: T,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        // Kind 0 needs a TripPlannerPresenter target and any other kind needs a
        // CardTransactionsFragment. A mismatch throws ClassCastException.
        when (kind) {
            0 -> {
                val tripPlanner = target as TripPlannerPresenter
                tripPlanner.onBackPressed()
                return
            }
            else -> {
                val fragment = target as CardTransactionsFragment
                // Returns the carousel to its first card (no smooth scroll); does nothing when
                // detailFragment is null.
                fragment.getDetailFragment()?.setSelectedIndex(0)
                return
            }
        }
    }
}
