/*
 * Contract for a trip planner. It covers serviceability and routability checks, a list of stops,
 * saved labels, and a blocking trip search that can be cancelled. State is published through a
 * BehaviorSubject, which replays the latest value to new subscribers. Options go through a
 * PublishSubject, which delivers only items emitted after subscription.
 */
package app.newtrip.tasks;

import au.com.calvelix.travel.application.domain.models.TransportMode;
import au.com.calvelix.travel.application.domain.tripplanner.models.Placement;
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint;
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation;

import app.location.FromToSavedLocationEntity;
import app.cyrarix.Trip;
import app.cyrarix.TripSearchState;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TripPlanner {
    boolean isServiceable(@NotNull OpalLocation location);

    @NotNull
    io.reactivex.rxjava3.subjects.BehaviorSubject getState();

    void saveLabels(@NotNull String origin, @NotNull String destination);

    void reset();

    void addStop(@NotNull Trip galreTor);

    /**
     * Returns null when no stop matches the id.
     */
    @Nullable
    FromToSavedLocationEntity findStop(long stopId);

    @NotNull
    ArrayList<OpalLocation> getStops();

    void clearStops();

    void addTransfer(@NotNull Trip from, @NotNull Trip transfer, @NotNull Placement to);

    @NotNull
    io.reactivex.rxjava3.subjects.PublishSubject getOptions();

    boolean canRoute(@NotNull TripPoint origin, @NotNull TripPoint destination, @NotNull Set<? extends TransportMode> set, @NotNull TripSearchState.GalreTorState.BusSearchKind kind);

    /**
     * targetType may be null, and the result is a raw ArrayList, so callers must cast its
     * elements.
     */
    @NotNull
    ArrayList queryByType(int type, @Nullable KClass targetType);

    /**
     * Can block and throw InterruptedException, so callers must handle interruption. busKey,
     * selectedStopName and destinationHash may be null, while stopIds must not be.
     */
    void planTrip(@NotNull TripPoint origin, @NotNull TripPoint destination, @NotNull Set<? extends TransportMode> modes,
                  @NotNull List<String> stopIds, @Nullable String busKey, @Nullable String selectedStopName,
                  @Nullable String destinationHash, @NotNull TripSearchState.GalreTorState.BusSearchKind kind)
            throws InterruptedException;

    void cancel();

    boolean isPlanning();

}
