/*
 * An RxJava Consumer that ignores the value it receives and, on every call, has the stored
 * BusSearchPresenter render its LoadingState singleton.
 */
package au.com.calvelix.travel.application.presentation.bussearch;

import io.reactivex.rxjava3.functions.Consumer;

public final class BusSearchConsumer<T> implements Consumer {
    public final BusSearchPresenter target;

    @Override
    public final void accept(Object it) {
        this.target.render(BusSearchPresenter.ViewState.LoadingState.INSTANCE);
    }

    public BusSearchConsumer(BusSearchPresenter target) {
        this.target = target;
    }
}
