package app.schedule.items;

import org.jetbrains.annotations.Nullable;

public final class TripProvider implements Lb.e {

   public final MapSurfaceState holder;

   public TripProvider(MapSurfaceState holder) {
      this.holder = holder;
   }

   /**
    * Returns the trip as stored and may return null, unlike the sibling providers.
    */
   @Override
   @Nullable
   public final Object get() {
      return this.holder.trip;
   }
}
