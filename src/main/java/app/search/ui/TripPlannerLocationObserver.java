/*
 * Reacts to a boolean stream by adjusting the placeholder SearchFieldState of a
 * LocationSearchViewModel.
 */
package app.search.ui;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchViewModel;

public final class TripPlannerLocationObserver<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final LocationSearchViewModel viewModel;

    @Override
    public final void accept(Object value) {
        boolean flag = (Boolean) value;
        Integer hidden = 8;
        LocationSearchViewModel viewModel = this.viewModel;
        // On true, the lengths are set to 8 and the snackbar is shown only while maxLength is
        // still 0. Repeated true values after the first therefore change nothing until a false
        // resets the lengths.
        if (flag) {
            if (((Number) viewModel.getPlaceholderState().getMaxLength().getValue()).intValue() == 0) {
                SearchFieldState state = viewModel.getPlaceholderState();
                state.getMaxLength().setValue(hidden);
                state.getMinLength().setValue(hidden);
                viewModel.getPromptsComponent().showSnackbar(R.string.trip_planner_location_view);
            }
        } else {
            // On false, spacing gets 8 and both lengths return to 0, which re-arms the true
            // branch.
            viewModel.getPlaceholderState().getSpacing().setValue(hidden);
            SearchFieldState state = viewModel.getPlaceholderState();
            Integer shownMin = 0;
            state.getMinLength().setValue(shownMin);
            Integer shownMax = 0;
            state.getMaxLength().setValue(shownMax);
        }

    }

    public TripPlannerLocationObserver(LocationSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
