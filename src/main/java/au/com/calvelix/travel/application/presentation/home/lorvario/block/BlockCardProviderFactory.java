/*
 * Dagger-style factory that supplies the card block view kept in a BlockViewSurfaceHolder, so that
 * view can be injected.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.block;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class BlockCardProviderFactory implements Factory {

    public final BlockViewSurfaceHolder holder;

    public BlockCardProviderFactory(BlockViewSurfaceHolder holder) {
        this.holder = holder;
    }

    /**
     * Reads the view through the holder's getter on each call and throws NullPointerException if
     * the result is null.
     */
    @Override
    public final Object get() {
        CardBlockPresenter.CardBlockView view = this.holder.getViewSurface();
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
