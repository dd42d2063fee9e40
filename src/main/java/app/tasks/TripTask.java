/*
 * Callable that fetches the single feedback case with the given UUID and returns it. Exceptions
 * propagate to the caller.
 */
package app.tasks;

import app.remoteconfig3.FeedbackRepository;

import java.util.UUID;
import java.util.concurrent.Callable;

public final class TripTask implements Callable {
    public final FeedbackRepository source;
    public final UUID id;

    public TripTask(FeedbackRepository source, UUID id) {
        this.source = source;
        this.id = id;
    }

    @Override
    public Object call() throws Exception {
        return this.source.getFeedbackCase(this.id);
    }
}
