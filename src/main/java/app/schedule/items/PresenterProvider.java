/*
 * Dagger factory that returns the summary view stored in a MapSurfaceState, read on every get and
 * rejected with an exception when null.
 */
package app.schedule.items;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterProvider implements Factory {

   public final MapSurfaceState holder;

   public PresenterProvider(MapSurfaceState holder) {
      this.holder = holder;
   }

   @Override
   public final Object get() {
      TripSummaryPresenter.TripSummaryView value = this.holder.viewSurface;
      Preconditions.checkNotNullFromProvides(value);
      return value;
   }
}
