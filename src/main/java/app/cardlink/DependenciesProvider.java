/*
 * Dagger factory that returns the card link view from its ViewSurfaceWrapper on each get;
 * checkNotNullFromProvides throws if the wrapper returns null.
 */
package app.cardlink;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependenciesProvider implements Factory {
    public final ViewSurfaceWrapper provider;

    public DependenciesProvider(ViewSurfaceWrapper provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        CardLinkPresenter.CardLinkView viewSurface = this.provider.getViewSurface();
        Preconditions.checkNotNullFromProvides(viewSurface);
        return viewSurface;
    }
}
