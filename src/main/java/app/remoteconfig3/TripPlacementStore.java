/*
 * Deprecated store for worker threads that saves a Placement with origin and destination locations
 * and reads placements back by an int mode as a raw ArrayList.
 */
package app.remoteconfig3;

import androidx.annotation.WorkerThread;

import au.com.calvelix.travel.application.domain.tripplanner.models.Placement;
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation;

import java.util.ArrayList;

@Deprecated
public interface TripPlacementStore {
    @WorkerThread
    void savePlacement(OpalLocation origin, OpalLocation destination, Placement placement);

    @WorkerThread
    ArrayList getPlacements(int mode);
}
