package app.schedule.items;

import app.tripdetails.map.MapInteractionListener;

public final class TripDetailsProvider implements Lb.e {

   public final MapSurfaceState holder;

   public TripDetailsProvider(MapSurfaceState holder) {
      this.holder = holder;
   }

   /**
    * Reads mapInteractionListener at each get(), so a later assignment on the state is returned.
    */
   @Override
   public final Object get() {
      MapInteractionListener value = this.holder.mapInteractionListener;
      Lb.d_2.d(value);
      return value;
   }
}
