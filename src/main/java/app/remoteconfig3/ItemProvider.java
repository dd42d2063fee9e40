/*
 * Supplies an optional OpalOutage; an empty Optional, never null, means none.
 */
package app.remoteconfig3;

import au.com.calvelix.travel.application.domain.models.OpalOutage;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public interface ItemProvider {
    @NotNull
    Optional<OpalOutage> getItem();
}
