/*
 * Dagger factory that reads the fare category from a MapSurfaceState on every get call and throws
 * if that field is null.
 */
package app.schedule.items;

import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FareCategoryProvider implements Factory {

   public final MapSurfaceState holder;

   public FareCategoryProvider(MapSurfaceState holder) {
      this.holder = holder;
   }

   @Override
   public final Object get() {
      FareCategory value = this.holder.fareCategory;
      Preconditions.checkNotNullFromProvides(value);
      return value;
   }
}
