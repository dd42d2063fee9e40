/*
 * Dagger factory returning the view surface the ViewSurfaceHolder already holds, not a new one,
 * throwing via checkNotNullFromProvides when the holder has none.
 */
package app.helpfeedback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelpFeedbackProvider implements Factory {
    public final ViewSurfaceHolder holder;

    public HelpFeedbackProvider(ViewSurfaceHolder viewSurfaceHolder) {
        this.holder = viewSurfaceHolder;
    }

    @Override
    public final Object get() {
        MorePresenter.ViewSurface viewSurface = this.holder.getViewSurface();
        Preconditions.checkNotNullFromProvides(viewSurface);
        return viewSurface;
    }
}
