/*
 * Dagger-style factory that returns the options view surface stored in a ViewSurfaceHolder, so it
 * can be injected.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.options;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CardOptionsProviderFactory implements Factory {

    public final ViewSurfaceHolder holder;

    public CardOptionsProviderFactory(ViewSurfaceHolder holder) {
        this.holder = holder;
    }

    /**
     * Gets the view from the holder each time it is called and throws NullPointerException if it
     * is null.
     */
    @Override
    public final Object get() {
        OptionsPresenter.OptionsViewSurface view = this.holder.getViewSurface();
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
