package app.tasks;

import io.reactivex.rxjava3.core.CompletableSource;

import rx.functions.Function7;

/**
 * Picks the Completable to continue with after an error.
 */
public interface ErrorResumeFunction extends Function7<Throwable, CompletableSource> {
}
