package app.carddetail;

/**
 * Provides the card detail view held by {@link ResourceViewHolder}.
 */
public final class TripClientFactory implements Lb.e {
    public final ResourceViewHolder module;

    public TripClientFactory(ResourceViewHolder module) {
        this.module = module;
    }

    /**
     * Returns the view the holder was given, the same instance on every call, never a new one.
     */
    @Override
    public final Object get() {
        CardDetailPresenter.CardDetailView view = module.viewSurface;
        Lb.d_2.d(view);
        return view;
    }
}
