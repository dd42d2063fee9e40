/*
 * Converts an upstream error into completion when a predicate accepts it; the predicate is fixed
 * in the constructor to Functions.ALWAYS_TRUE and the source must be a DoOnLifecycle. The inner
 * observer passes the upstream disposable and completions straight to the downstream.
 */
package rx.completable;

import rx.CompletableBase;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import rx.functions.Predicate2;
import rx.internal.functions.Functions;

public final class OnErrorComplete extends CompletableBase {
    public final CompletableSource source;
    public final Predicate2<? super Throwable> predicate;

    public OnErrorComplete(DoOnLifecycle source) {
        this.source =  source;
        this.predicate = Functions.ALWAYS_TRUE;
    }

    @Override
    public final void subscribeActual(CompletableObserver s) {
        OnErrorCompleteObserver parent = new OnErrorCompleteObserver(s);
        source.subscribe(parent);
    }

    public final class OnErrorCompleteObserver implements CompletableObserver {
        public final CompletableObserver downstream;

        public OnErrorCompleteObserver(CompletableObserver s) {
            this.downstream = s;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public final void onError(Throwable e) {
            boolean b;
            try {
                // Example: with a predicate that returns false for an IOException, that exception
                // is sent on unchanged; when it returns true the downstream sees onComplete
                // instead.
                b = predicate.test(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // If the predicate itself throws, the original error comes first in the
                // CompositeException.
                downstream.onError(new CompositeException(e, ex));
                return;
            }

            if (b) {
                downstream.onComplete();
            } else {
                downstream.onError(e);
            }
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

    }
}
