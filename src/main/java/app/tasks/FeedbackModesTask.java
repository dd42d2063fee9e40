/*
 * Callable that returns the repository's feedback modes. Any exception from getFeedbackModes
 * propagates to the caller.
 */
package app.tasks;

import app.remoteconfig3.FeedbackRepository;

import java.util.concurrent.Callable;

public final class FeedbackModesTask implements Callable {
    public final FeedbackRepository source;

    public FeedbackModesTask(FeedbackRepository source) {
        this.source = source;
    }

    @Override
    public Object call() throws Exception {
        return this.source.getFeedbackModes();
    }
}
