package app.di.providers;

import Lb.e;

public final class ComponentProvider implements e {
    public final ViewSurfaceAdapter component;

    public ComponentProvider(ViewSurfaceAdapter component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // The field is read on every call, so a later change to viewSurface is picked up.
        CardDetailsPresenter.CardDetailsView viewSurface = this.component.viewSurface;
        Lb.d_2.d(viewSurface);
        return viewSurface;
    }
}
