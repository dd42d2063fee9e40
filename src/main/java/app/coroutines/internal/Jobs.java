/*
 * Builds a CompletableJob with true and calls completeWith(null) on it before returning it.
 */
package app.coroutines.internal;

public final class Jobs {
    public static final CompletableJob create() {
        final CompletableJob job = new CompletableJob<>(true);
        job.completeWith(null);
        return job;
    }
}
