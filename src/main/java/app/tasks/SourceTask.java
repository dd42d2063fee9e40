/*
 * Wraps the repository read in a Callable so an executor or Rx scheduler can run it later; calling
 * it only forwards to the repository.
 */
package app.tasks;

import java.util.List;
import java.util.concurrent.Callable;

import app.remoteconfig3.FeedbackRepository;
import au.com.calvelix.travel.application.domain.models.Feedback;

/**
 * Loads every stored feedback (drafts and submitted cases) when called.
 */
public final class SourceTask implements Callable<List<Feedback>> {
    public final FeedbackRepository source;

    public SourceTask(FeedbackRepository source) {
        this.source = source;
    }

    @Override
    public List<Feedback> call() throws Exception {
        // Any exception from the repository leaves call unchanged, since call declares throws
        // Exception.
        return source.getFeedbackCases();
    }
}
