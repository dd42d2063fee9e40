/*
 * Injection contract that fills a SaveTripButton's dependencies; SaveTripMarker declares no
 * members.
 */
package au.com.calvelix.travel.application.presentation.newtrip.savetrip;

import org.jetbrains.annotations.NotNull;

public interface SaveTripButtonListener {

    interface SaveTripMarker {
    }

    void inject(@NotNull SaveTripButton button);

}
