/*
 * Exposes the FAQ view surface held by a FaqViewSurfaceHolder as a Dagger Factory; get() throws
 * NullPointerException if the holder returns null.
 */
package au.com.calvelix.travel.application.presentation.help.faq;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class FaqStateProvider implements Factory {
    public final FaqViewSurfaceHolder component;

    public FaqStateProvider(FaqViewSurfaceHolder instance) {
      this.component = instance;
    }

    @Override
    public final Object get() {
      FaqPresenter.FaqViewSurface instance = component.getViewSurface();
      Preconditions.checkNotNullFromProvides(instance);
      return instance;
    }
}
