package app.newtrip.callbacks;

import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripActivity;
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripGalreTorView;

import org.jetbrains.annotations.NotNull;

/**
 * Injection targets of the new-trip entry screen: the activity and its departure board view.
 */
public interface GalreTorComponent {

    void injectGalreTor(@NotNull NewTripGalreTorView view);

    void injectNewTrip(@NotNull NewTripActivity activity);
}
