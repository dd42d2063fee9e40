/*
 * Supplies the fare screen's view surface on demand: each get() asks the held ViewSurfaceHolder
 * for its current surface and throws instead of returning null, using Dagger's provides-method
 * null check.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.fare;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class FareProvider implements Factory<FareScreenComponent.ViewSurface>
{
    public final ViewSurfaceHolder source;

    public FareProvider(ViewSurfaceHolder viewSurfaceHolder)
    {
        this.source = viewSurfaceHolder;
    }

    @Override
    public final FareScreenComponent.ViewSurface get()
    {
        FareScreenComponent.ViewSurface surface = this.source.getViewSurface();
        Preconditions.checkNotNullFromProvides(surface);
        return surface;
    }
}
