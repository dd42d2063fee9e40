/*
 * Supplies the card detail view from ResourceViewHolder on each get(); UseCaseFactory wraps this
 * factory in DoubleCheck, so it is fetched once there.
 */
package app.carddetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the card detail view held by {@link ResourceViewHolder}.
 */
public final class TripClientFactory implements Factory {
    public final ResourceViewHolder module;

    public TripClientFactory(ResourceViewHolder module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        CardDetailPresenter.CardDetailView view = module.getViewSurface();
        // A null view from the holder throws NullPointerException here.
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
