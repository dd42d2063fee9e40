/*
 * Runs an Action2 once, on the subscribing thread, and completes, or passes on its error, unless
 * the subscriber disposed the handed-out disposable first.
 */
package rx.completable;

import rx.CompletableBase;
import io.reactivex.rxjava3.core.CompletableObserver;
import rx.disposables.SequentialDisposableState;
import io.reactivex.rxjava3.exceptions.Exceptions;
import functions.Action2;
import io.reactivex.rxjava3.internal.functions.Functions;

public final class FromRunnable extends CompletableBase {
    public final Action2 runnable;

    public FromRunnable(Action2 runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void subscribeActual(CompletableObserver s) {
        SequentialDisposableState bs = new SequentialDisposableState(Functions.EMPTY_RUNNABLE);

        s.onSubscribe(bs);

        try {
            runnable.run();
        } catch (Throwable ex) {
            // Fatal throwables are rethrown by throwIfFatal; others are delivered only while not
            // disposed, and either way no completion follows.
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
