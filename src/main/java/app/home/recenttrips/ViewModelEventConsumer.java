/*
 * Turns each position emitted by an RxJava stream into a coroutine that runs
 * RecentTripSelectedBlock for that position, launched on the view model's IO dispatcher inside its
 * viewModelScope.
 */
package app.home.recenttrips;

import androidx.lifecycle.ViewModelKt;

public final class ViewModelEventConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final SearchViewModel viewModel;

    @Override
    public final void accept(Object value) {
        // The value must be a Number; a null or any other type throws here, before any coroutine
        // is launched.
        int position = ((Number) value).intValue();
        SearchViewModel viewModel = this.viewModel;
        // launch the handling coroutine in the view model's scope
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.getDispatcherProvider().io(), kotlinx.coroutines.CoroutineStart.DEFAULT, new RecentTripSelectedBlock(viewModel, position, null));
    }

    public ViewModelEventConsumer(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
