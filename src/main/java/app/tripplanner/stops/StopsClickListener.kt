/*
 * One click listener serves two targets, chosen by kind. A non-zero kind treats target as a
 * CardListFragment and shows its card list. Zero treats target as a PTItemStopsView and toggles
 * its stop list.
 */
package app.tripplanner.stops

import android.view.View
import app.cards.list.CardListFragment
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.trip.pttile.stops.PTItemStopsView

class StopsClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The target must match the kind, otherwise the cast throws; presenter!! throws if the
        // fragment has no presenter.
        if (this.kind != 0) {
            val fragment = this.target as CardListFragment
            val presenter = fragment.presenter!!
            presenter.view.showCardList()
            return
        }
        val stopsView = this.target as PTItemStopsView
        val presenter = stopsView.presenter
        // The swapped state supplies both the button text and the list visibility, and it is
        // stored only after the view has been updated.
        val newState = presenter.expansionState.swap()
        val newButtonRes = newState.buttonTextRes
        val view2 = presenter.viewSurface
        view2.setVisibilityButtonTextRes(newButtonRes)
        if (newState.isStopListVisible) {
            view2.showStopsList()
        } else {
            view2.hideStopsList()
        }
        presenter.expansionState = newState
    }
}
