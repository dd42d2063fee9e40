/*
 * Dagger factory that returns the card details view from its ViewSurfaceAdapter on each get;
 * checkNotNullFromProvides throws when the adapter returns null.
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentProvider implements Factory {
    public final ViewSurfaceAdapter component;

    public ComponentProvider(ViewSurfaceAdapter component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        CardDetailsPresenter.CardDetailsView viewSurface = this.component.getViewSurface();
        Preconditions.checkNotNullFromProvides(viewSurface);
        return viewSurface;
    }
}
