package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.trip.pttile.stops

import androidx.annotation.StringRes
import app.schedule.items.ListItem
import app.tripplanner.stops.StopListState

/**
 * The presenter for the View holding the PT stops.
 * By default, it is collapsed.
 *
 * @param viewSurface The view to be wrapped in the PT item, for logic and events callback purposes.
 */
class PTItemStopsPresenter(val viewSurface: ViewSurface) {

    /**
     * Public and mutable. This class only sets the initial COLLAPSED value, so whoever changes it
     * must keep it in step with showStopsList and hideStopsList.
     */
    var expansionState: StopListState = StopListState.COLLAPSED

    /**
     * Implemented by PTItemStopsView, which passes itself in when it creates this presenter.
     */
    interface ViewSurface {

        /**
         * Shows the stops list.
         */
        fun showStopsList()

        /**
         * Hides the stops list.
         */
        fun hideStopsList()

        /**
         * Sets the stops into the stops list. It will automatically reload the list.
         *
         * @param stops The list of stops.
         */
        fun setStops(stops: List<ListItem.PTItem.Stop>)

        /**
         * Sets the text of the visibility toggling button.
         *
         * @param textRes The text to be displayed.
         */
        fun setVisibilityButtonTextRes(@StringRes textRes: Int)

    }

}
