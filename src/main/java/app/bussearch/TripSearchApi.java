/*
 * Search contract in which one call turns a query and time into a stop selection, and another
 * lists results between two endpoints.
 */
package app.bussearch;

import java.util.List;

import bussearch.stops.BusStopSelection;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;

public interface TripSearchApi {

    public @NotNull BusStopSelection search(@NotNull String query, @NotNull DateTime when);

    public @NotNull List listResults(int limit, @NotNull String from, @NotNull String to);
}
