package app.home.recenttrips;

import androidx.lifecycle.ViewModelKt;

public final class ViewModelEventConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final SearchViewModel viewModel;

    @Override
    public final void accept(Object value) {
        // value must be a Number. Any other type throws ClassCastException, and null throws
        // NullPointerException on intValue().
        int position = ((Number) value).intValue();
        SearchViewModel viewModel = this.viewModel;
        // launch the handling coroutine in the view model's scope
        Tc.h.b(ViewModelKt.getViewModelScope(viewModel), viewModel.dispatcherProvider.io(), null, new RecentTripSelectedBlock(viewModel, position, null), 2);
    }

    public ViewModelEventConsumer(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
