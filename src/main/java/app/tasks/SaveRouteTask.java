/*
 * Saves a from/to placement, then runs a follow-up Callable and returns its result, so the two
 * steps run in order as one task.
 */
package app.tasks;

import app.remoteconfig3.TripPlacementStore;
import au.com.calvelix.travel.application.domain.tripplanner.models.Placement;
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation;

import java.util.concurrent.Callable;

public final class SaveRouteTask implements Callable {
    public final TripPlacementStore repository;
    public final OpalLocation from;
    public final OpalLocation to;
    public final Placement placement;
    public final Callable next;

    public SaveRouteTask(TripPlacementStore repository, OpalLocation from, OpalLocation to, Placement placement, Callable next) {
        this.repository = repository;
        this.from = from;
        this.to = to;
        this.placement = placement;
        this.next = next;
    }

    @Override
    public final Object call() throws Exception {
        // Saving first means next runs only after savePlacement returns. If savePlacement throws,
        // next never runs.
        this.repository.savePlacement(this.from, this.to, this.placement);
        return this.next.call();
    }
}
