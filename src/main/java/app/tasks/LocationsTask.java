/*
 * Callable that reads up to limit placement locations from TripPlacementStore, removes those in
 * excludedLocations, and wraps what is left in a LocationsResult. The limit field defaults to
 * Integer.MAX_VALUE, which means no cap, and can be set through the public field before call runs.
 */
package app.tasks;

import app.remoteconfig3.TripPlacementStore;
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;

public final class LocationsTask implements Callable<LocationsTask.LocationsResult>
{
    public final TripPlacementStore locationRepository;
    public final Set<OpalLocation> excludedLocations;
    public int limit;

    public LocationsTask(final TripPlacementStore locationRepository, final Set excludedLocations)
    {
        this.locationRepository = locationRepository;
        this.excludedLocations = excludedLocations;
        limit = Integer.MAX_VALUE;
    }

    @Override
    final public LocationsResult call() throws Exception
    {
        final int initialLimit = limit;
        int fetchLimit = initialLimit;
        final Set<OpalLocation> usedLocations = excludedLocations;
        if (initialLimit < Integer.MAX_VALUE)
        {
            // Fetches extra rows so that filtering out used locations still leaves enough. For
            // example, limit 5 with 3 excluded fetches 9. The widened value is used only for the fetch.
            fetchLimit = initialLimit + 1 + usedLocations.size();
        }
        List<OpalLocation> locations = locationRepository.getPlacements(fetchLimit);
        // With nothing excluded, the store's list is kept as returned.
        if (!usedLocations.isEmpty())
        {
            final Predicate<OpalLocation> usedPredicate = Predicates.in(usedLocations);

            final java.util.Collection<OpalLocation> filteredLocations =
                    Collections2.filter(locations, Predicates.not(usedPredicate));
            // Collections2.filter returns a live filtered view. It is copied into an ArrayList
            // only when something was removed; otherwise the original list is kept.
            if (filteredLocations.size() < locations.size())
            {
                locations = new ArrayList<>(filteredLocations);
            }
        }
        // Trims to limit with subList, a view backed by the list above. For example, limit 2 with
        // one excluded location fetches 4. If that location is among them, 3 remain and are
        // trimmed to 2.
        return (locations.size() > limit) ? new LocationsResult(locations.subList(0, limit)) :
                new LocationsResult(locations);
    }

    public final static class LocationsResult
    {
        public final List<OpalLocation> locations;

        public LocationsResult(final List<OpalLocation> locations)
        {
            this.locations = locations;
        }
    }
}
