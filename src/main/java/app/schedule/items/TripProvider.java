/*
 * Dagger factory that returns the trip stored in a MapSurfaceState; unlike its sibling factories
 * it allows null and performs no check.
 */
package app.schedule.items;

import org.jetbrains.annotations.Nullable;
import dagger.internal.Factory;

public final class TripProvider implements Factory {

   public final MapSurfaceState holder;

   public TripProvider(MapSurfaceState holder) {
      this.holder = holder;
   }

   @Override
   @Nullable
   public final Object get() {
      return this.holder.trip;
   }
}
