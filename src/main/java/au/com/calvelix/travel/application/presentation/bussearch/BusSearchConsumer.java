package au.com.calvelix.travel.application.presentation.bussearch;

import uc.d_2;

public final class BusSearchConsumer<T> implements d_2 {
    public final BusSearchPresenter target;

    @Override
    public final void accept(Object it) {
        // Whatever value is emitted is ignored; every emission switches the view to the loading
        // state.
        this.target.render(BusSearchPresenter.ViewState.LoadingState.INSTANCE);
    }

    public BusSearchConsumer(BusSearchPresenter target) {
        this.target = target;
    }
}
