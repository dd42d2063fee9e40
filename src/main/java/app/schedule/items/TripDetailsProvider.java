/*
 * Dagger factory that returns the map interaction listener held by a MapSurfaceState; the field is
 * read on each get, and a null value throws.
 */
package app.schedule.items;

import app.tripdetails.map.MapInteractionListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TripDetailsProvider implements Factory {

   public final MapSurfaceState holder;

   public TripDetailsProvider(MapSurfaceState holder) {
      this.holder = holder;
   }

   @Override
   public final Object get() {
      MapInteractionListener value = this.holder.mapInteractionListener;
      Preconditions.checkNotNullFromProvides(value);
      return value;
   }
}
