/*
 * Runs a callable once per subscription and signals completion, discarding its return value, or
 * signals the thrown error if the callable fails.
 */
package rx.completable;

import app.tasks.CallableTask;

import java.util.concurrent.Callable;

import rx.CompletableBase;
import io.reactivex.rxjava3.core.CompletableObserver;
import rx.disposables.SequentialDisposableState;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.functions.Functions;

public final class FromCallable extends CompletableBase {
    public final Callable<?> callable;

    public FromCallable(CallableTask callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(CompletableObserver s) {
        SequentialDisposableState bs = new SequentialDisposableState(Functions.EMPTY_RUNNABLE);
        // The disposable goes downstream before the call, so a subscriber that disposes meanwhile
        // gets neither onError nor onComplete.
        s.onSubscribe(bs);

        try {
            callable.call();
        } catch (Throwable ex) {
            // Fatal errors are rethrown instead of being delivered.
            Exceptions.throwIfFatal(ex);
            if (!bs.isDisposed()) {
                s.onError(ex);
            }
            return;
        }

        if (!bs.isDisposed()) {
            s.onComplete();
        }
    }
}
