/*
 * Declares one method that receives a GalriNiaSelectTripsActivity so an implementation can inject
 * its dependencies.
 */
package app.galrinia.selecttrip;

import au.com.calvelix.travel.application.presentation.galrinia.selecttrip.GalriNiaSelectTripsActivity;

import org.jetbrains.annotations.NotNull;

public interface GalriNiaSelectTripsListener {
    void inject(@NotNull GalriNiaSelectTripsActivity selectTripsActivity);
}
