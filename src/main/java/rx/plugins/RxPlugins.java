/*
 * Static hooks for RxJava 3 code. One runs a scheduler-producing callable and turns its failures
 * into unchecked throws. One returns an assembled Observable unchanged. One reports errors that
 * have nowhere else to go by printing them and handing them to the current thread's
 * uncaught-exception handler. The class keeps no state.
 */
package rx.plugins;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.exceptions.MissingBackpressureException;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;

import java.util.Objects;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class RxPlugins {
    /**
     * Any Throwable from the callable or from Objects.requireNonNull is rethrown through ExceptionHelper.wrapOrThrow.
     */
    public static Scheduler callScheduler(Callable<Scheduler> callable) {
        try {
            Object scheduler = callable.call();
            // The result goes to Objects.requireNonNull with this message before the cast to Scheduler.
            Objects.requireNonNull(scheduler, "Scheduler Callable result can't be null");
            return (Scheduler) scheduler;
        } catch (Throwable th) {
            throw ExceptionHelper.wrapOrThrow(th);
        }
    }

    /**
     * No hook is applied: the same Observable instance comes back, so callers see no change.
     */
    public static <T> Observable<T> onAssembly(Observable<T> observable) {
        return observable;
    }

    public static void onError(Throwable th) {
        // A null argument is replaced by a NullPointerException, so the handler always receives a
        // throwable.
        if (th == null) {
            th = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!(th instanceof OnErrorNotImplementedException) && !(th instanceof MissingBackpressureException) && !(th instanceof IllegalStateException) && !(th instanceof NullPointerException) && !(th instanceof IllegalArgumentException) && !(th instanceof io.reactivex.rxjava3.exceptions.CompositeException)) {
            th = new UndeliverableException(th);
        }
        // The stack trace is printed before the handler runs, whatever the handler then does.
        th.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // getUncaughtExceptionHandler falls back to the thread's ThreadGroup when no handler is
        // set, so the error takes the same path as an uncaught throw.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th);
    }
}
