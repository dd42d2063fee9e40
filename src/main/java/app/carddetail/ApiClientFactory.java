/*
 * Hands the add-card view from its ViewSurfaceHolder to Dagger on each get(), with no caching of
 * its own.
 */
package app.carddetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the add-card view held by {@link ViewSurfaceHolder}.
 */
public final class ApiClientFactory implements Factory {
    public final ViewSurfaceHolder module;

    public ApiClientFactory(ViewSurfaceHolder module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        AddCardPresenter.AddCardView view = module.getViewSurface();
        // A null view from the holder makes this check throw NullPointerException instead of
        // injecting null.
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
