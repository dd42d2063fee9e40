/*
 * Callable that returns the feedback repository's value from getLastUpdated. Exceptions propagate
 * to the caller unchanged.
 */
package app.tasks;

import app.remoteconfig3.FeedbackRepository;

import java.util.concurrent.Callable;

public final class LastUpdatedTask implements Callable {
    public final FeedbackRepository source;

    public LastUpdatedTask(FeedbackRepository source) {
        this.source = source;
    }

    @Override
    public Object call() throws Exception {
        return this.source.getLastUpdated();
    }
}
