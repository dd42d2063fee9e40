/*
 * Callable that returns whether feedback is synced, as reported by isFeedbackSynced. Exceptions
 * propagate to the caller.
 */
package app.tasks;

import app.remoteconfig3.FeedbackRepository;

import java.util.concurrent.Callable;

public final class FeedbackSyncedTask implements Callable {
    public final FeedbackRepository source;

    public FeedbackSyncedTask(FeedbackRepository source) {
        this.source = source;
    }

    @Override
    public Object call() throws Exception {
        return this.source.isFeedbackSynced();
    }
}
