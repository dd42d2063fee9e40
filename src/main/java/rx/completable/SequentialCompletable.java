/*
 * Subscribes to an array of Completable sources one at a time, starting the next when the previous
 * completes, and completes after the last. The first error goes straight downstream and later
 * sources are never subscribed. ConcatObserver observes every source and uses its AtomicInteger
 * value to turn synchronous completions into loop steps.
 */
package rx.completable;

import java.util.concurrent.atomic.AtomicInteger;

import rx.CompletableBase;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

public final class SequentialCompletable extends CompletableBase {
    public final CompletableSource[] sources;

    public SequentialCompletable(CompletableSource[] sources) {
        this.sources = sources;
    }

    @Override
    public final void subscribeActual(CompletableObserver downstream) {
        ConcatObserver parent = new ConcatObserver(downstream, sources);
        downstream.onSubscribe(parent.sequentialDisposable);
        parent.drain();
    }

    public static final class ConcatObserver extends AtomicInteger implements CompletableObserver {
        public final CompletableObserver downstream;
        public final CompletableSource[] sources;
        public int index;

        public final SequentialDisposable sequentialDisposable;

        public ConcatObserver(CompletableObserver downstream, CompletableSource[] sources) {
            this.downstream = downstream;
            this.sources = sources;
            this.sequentialDisposable = new SequentialDisposable();
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // replace swaps in the new source's disposable without disposing the old one, which
            // has already completed.
            DisposableHelper.replace(sequentialDisposable, d);
        }

        @Override
        public final void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public final void onComplete() {
            drain();
        }

        // Subscribes to the sources one after another, without recursion.
        public final void drain() {
            if (sequentialDisposable.isDisposed()) {
                return;
            }

            // The counter tallies pending drain calls, and only the caller that finds zero runs
            // the loop. Example, two sources that complete during subscribe: the counter goes 0 to
            // 1, source 0 runs and its onComplete raises it to 2 and returns; decrementAndGet
            // gives 1, so source 1 runs likewise; then index 2 equals length and onComplete fires.
            // An empty array completes at once.
            if (getAndIncrement() != 0) {
                return;
            }

            do {
                if (sequentialDisposable.isDisposed()) {
                    return;
                }

                int idx = index++;
                if (idx == sources.length) {
                    downstream.onComplete();
                    return;
                }

                sources[idx].subscribe(this);
            } while (decrementAndGet() != 0);
        }
    }
}
