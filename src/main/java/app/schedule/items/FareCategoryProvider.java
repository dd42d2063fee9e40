package app.schedule.items;

import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory;

public final class FareCategoryProvider implements Lb.e {

   public final MapSurfaceState holder;

   public FareCategoryProvider(MapSurfaceState holder) {
      this.holder = holder;
   }

   /**
    * Reads fareCategory at each get(), so a later assignment on the state is returned.
    */
   @Override
   public final Object get() {
      FareCategory value = this.holder.fareCategory;
      Lb.d_2.d(value);
      return value;
   }
}
