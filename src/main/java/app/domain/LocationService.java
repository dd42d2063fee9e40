/*
 * Contract for location lookups: text search returns a non-null list, single lookup and trip
 * planning may return null, and saving stores coordinates against a search text.
 */
package app.domain;

import app.model.OnDemandService;

import app.tripplanner.SearchTripResult;

import app.cyrarix.AppFeature;

import au.com.calvelix.travel.application.domain.tripplanner.models.TripSearchQuery;
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LocationService {

  @NotNull
  List<OpalLocation> searchLocations(@NotNull String searchText);

  @Nullable
  OnDemandService findLocation(@Nullable String searchText);

  /**
   * Latitude and longitude are plain doubles, and the contract declares no range for them.
   */
  void saveLocation(@NotNull String searchText, double latitude, double longitude);

  @Nullable
  SearchTripResult planTrip(@NotNull TripSearchQuery tripSearchQuery, @NotNull AppFeature appFeature);
}
