package app.search.ui;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchViewModel;

public final class TripPlannerLocationObserver<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final LocationSearchViewModel viewModel;

    @Override
    public final void accept(Object value) {
        // value must be a Boolean, because null unboxing throws NullPointerException.
        boolean flag = (Boolean) value;
        Integer hidden = 8;
        LocationSearchViewModel viewModel = this.viewModel;
        if (flag) {
            // maxLength must hold a Number, because a null value throws NullPointerException on
            // intValue(). Nothing happens when the value is not 0.
            if (((Number) viewModel.placeholderState.maxLength.getValue()).intValue() == 0) {
                PlaceholderState state = viewModel.placeholderState;
                state.maxLength.setValue(hidden);
                state.minLength.setValue(hidden);
                viewModel.checkmark.show(2131954916);
            }
        } else {
            // When the flag is false, spacing gets the value held in hidden, and minLength and
            // maxLength both get 0.
            viewModel.placeholderState.spacing.setValue(hidden);
            PlaceholderState state = viewModel.placeholderState;
            Integer shownMin = 0;
            state.minLength.setValue(shownMin);
            Integer shownMax = 0;
            state.maxLength.setValue(shownMax);
        }

    }

    public TripPlannerLocationObserver(LocationSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
