/*
 * Declares storage operations for Feedback records keyed by UUID: save one, list all, fetch one by
 * id and delete one.
 */
package app.database;

import au.com.calvelix.travel.application.domain.models.Feedback;

import java.util.List;
import java.util.UUID;

public interface TripRepository {

    void save(final Feedback feedback);

    List<Feedback> getAll();

    Feedback getById(final UUID id);

    Feedback delete(final UUID id);
}
