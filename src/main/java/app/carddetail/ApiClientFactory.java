package app.carddetail;

/**
 * Provides the add-card view held by {@link ViewSurfaceHolder}.
 */
public final class ApiClientFactory implements Lb.e {
    public final ViewSurfaceHolder module;

    public ApiClientFactory(ViewSurfaceHolder module) {
        this.module = module;
    }

    /**
     * Returns the view the holder was given, the same instance on every call.
     */
    @Override
    public final Object get() {
        AddCardPresenter.AddCardView view = module.viewSurface;
        Lb.d_2.d(view);
        return view;
    }
}
