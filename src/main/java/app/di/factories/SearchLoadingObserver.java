/*
 * RxJava consumer that turns each Boolean into visibility changes on the stop-search view model's
 * UI state flows. On true while the empty view is showing, it hides the empty view and the spinner
 * and shows a snackbar; on true otherwise it does nothing; on false it hides the clear button and
 * shows both the spinner and the empty view.
 */
package app.di.factories;

import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchViewModel;

public final class SearchLoadingObserver<T> implements io.reactivex.rxjava3.functions.Consumer {

    public final GalreTorSearchViewModel viewModel;

    public SearchLoadingObserver(GalreTorSearchViewModel galreTorSearchViewModel) {
        this.viewModel = galreTorSearchViewModel;
    }

    @Override
    public final void accept(Object obj) {
        // Unboxing requires a non-null Boolean from the stream.
        Boolean bool = (Boolean) obj;
        // 8 is View.GONE and 0 is View.VISIBLE.
        Integer num = 8;
        GalreTorSearchViewModel viewModel = this.viewModel;
        if (bool.booleanValue()) {
            // Acts only when emptyVisibility is 0, so a repeated true after the empty view is
            // already hidden changes nothing and shows no second snackbar.
            if (((Number) viewModel.uiState.emptyVisibility.getValue()).intValue() == 0) {
                kotlinx.coroutines.flow.MutableStateFlow<Integer> emptyVisibility = viewModel.uiState.emptyVisibility;
                // Throws NullPointerException if the flow is null, before any state has changed.
                emptyVisibility.getClass();
                emptyVisibility.setValue(num);
                kotlinx.coroutines.flow.MutableStateFlow<Integer> spinnerVisibility = viewModel.uiState.spinnerVisibility;
                spinnerVisibility.getClass();
                spinnerVisibility.setValue(num);
                viewModel.promptsComponent.showSnackbar(R.string.trip_planner_location_view);
                return;
            }
            return;
        }
        kotlinx.coroutines.flow.MutableStateFlow<Integer> clearButtonVisibility = viewModel.uiState.clearButtonVisibility;
        clearButtonVisibility.getClass();
        clearButtonVisibility.setValue(num);
        kotlinx.coroutines.flow.MutableStateFlow<Integer> spinnerVisibility = viewModel.uiState.spinnerVisibility;
        spinnerVisibility.getClass();
        // Both spinner and empty view become visible together, while the clear button was just
        // hidden.
        spinnerVisibility.setValue(0);
        kotlinx.coroutines.flow.MutableStateFlow<Integer> emptyVisibility = viewModel.uiState.emptyVisibility;
        emptyVisibility.getClass();
        emptyVisibility.setValue(0);
    }
}
