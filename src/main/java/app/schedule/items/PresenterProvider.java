package app.schedule.items;

public final class PresenterProvider implements Lb.e {

   public final MapSurfaceState holder;

   public PresenterProvider(MapSurfaceState holder) {
      this.holder = holder;
   }

   /**
    * Reads viewSurface at each get(), not when this provider is constructed.
    */
   @Override
   public final Object get() {
      TripSummaryPresenter.TripSummaryView value = this.holder.viewSurface;
      Lb.d_2.d(value);
      return value;
   }
}
