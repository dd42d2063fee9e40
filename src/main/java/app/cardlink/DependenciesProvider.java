package app.cardlink;

public final class DependenciesProvider implements Lb.e {
    public final ViewSurfaceWrapper provider;

    public DependenciesProvider(ViewSurfaceWrapper provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // The field is read on every call, so a later change to viewSurface is picked up.
        CardLinkPresenter.CardLinkView viewSurface = this.provider.viewSurface;
        Lb.d_2.d(viewSurface);
        return viewSurface;
    }
}
