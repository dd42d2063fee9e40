/*
 * Gives access to a non-null TripConfig through getApi.
 */
package app.remote;

import app.ondemand.TripConfig;

import org.jetbrains.annotations.NotNull;

public interface RemoteApiHolder {
    @NotNull
    TripConfig getApi();
}
