/*
 * On upstream error, asks a resume function for a fallback Completable and continues with it,
 * while completion passes straight through. One SequentialDisposable is handed to the downstream
 * before the source is subscribed and points at the current upstream, first the source and then
 * the fallback, so a single dispose call reaches whichever is active.
 */
package rx.completable;

import app.tasks.ErrorResumeFunction;

import rx.CompletableBase;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import rx.functions.Function7;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

public final class OnErrorResumeNext extends CompletableBase {
    public final CompletableSource source;
    public final Function7<? super Throwable, ? extends CompletableSource> resumeFunction;

    public OnErrorResumeNext(DoOnLifecycle source, ErrorResumeFunction resumeFunction) {
        this.source = source;
        this.resumeFunction = resumeFunction;
    }

    @Override
    public final void subscribeActual(CompletableObserver downstream) {
        // Created before subscribing so the downstream can dispose even before the source calls
        // onSubscribe.
        SequentialDisposable sequentialDisposable = new SequentialDisposable();

        downstream.onSubscribe(sequentialDisposable);

        ResumeObserver parent = new ResumeObserver(downstream, sequentialDisposable);
        source.subscribe(parent);
    }

    public final class ResumeObserver implements CompletableObserver {
        public final CompletableObserver downstream;
        public final SequentialDisposable sequentialDisposable;

        public ResumeObserver(CompletableObserver downstream, SequentialDisposable sequentialDisposable) {
            this.downstream = downstream;
            this.sequentialDisposable = sequentialDisposable;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // DisposableHelper.set disposes any value already held and, if the slot is already
            // disposed, disposes the new one at once.
            DisposableHelper.set(sequentialDisposable, d);
        }

        @Override
        public final void onError(Throwable e) {
            CompletableSource completableSourcenew;

            try {
                completableSourcenew = resumeFunction.apply(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Here the resume function's failure comes first and the original error second.
                downstream.onError(new CompositeException(ex, e));
                return;
            }

            // A null fallback becomes a NullPointerException whose cause is the original error.
            if (completableSourcenew == null) {
                NullPointerException npe = new NullPointerException("The CompletableConsumable returned is null");
                npe.initCause(e);
                downstream.onError(npe);
                return;
            }

            // Subscribing the fallback makes its disposable replace the failed source's in the
            // shared slot.
            completableSourcenew.subscribe(new ResumeInnerObserver());
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        /**
         * Forwards the fallback's terminal signal as is, so a fallback error is not resumed again.
         */
        public final class ResumeInnerObserver implements CompletableObserver {

            @Override
            public final void onSubscribe(Disposable d) {
                DisposableHelper.set(sequentialDisposable, d);
            }

            @Override
            public final void onError(Throwable e) {
                downstream.onError(e);
            }

            @Override
            public final void onComplete() {
                downstream.onComplete();
            }
        }
    }
}
