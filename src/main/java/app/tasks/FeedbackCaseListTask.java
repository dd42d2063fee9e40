/*
 * Callable that returns the repository's feedback cases. Any exception from getFeedbackCases
 * propagates to the caller.
 */
package app.tasks;

import app.remoteconfig3.FeedbackRepository;

import java.util.concurrent.Callable;

public final class FeedbackCaseListTask implements Callable {
    public final FeedbackRepository source;

    public FeedbackCaseListTask(FeedbackRepository source) {
        this.source = source;
    }

    @Override
    public Object call() throws Exception {
        return this.source.getFeedbackCases();
    }
}
