/*
 * Contract for observing one trigger criterion: register it by id, unregister, and expose the
 * event subject that carries its events.
 */
package app.rating;

import subjects.EventSubject;

import org.jetbrains.annotations.NotNull;

public interface CriteriaObserver {

    void register(@NotNull TriggerCriteriaId triggerCriteriaId);

    void unregister();

    @NotNull
    EventSubject getEventSubject();
}
