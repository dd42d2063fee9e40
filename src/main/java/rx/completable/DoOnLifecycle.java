/*
 * Wraps a Completable source and runs side-effect hooks at each point of its lifecycle:
 * subscription, error, completion, after termination and disposal. subscribeActual subscribes the
 * source with an inner observer that sits between it and the downstream, calling the hooks in a
 * fixed order and forwarding signals. The constructor takes only the error and completion hooks;
 * the rest are fixed to Functions constants.
 */
package rx.completable;

import rx.CompletableBase;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import functions.Action2;
import app.functions.Consumer2;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import rx.internal.functions.Functions;
import rx.plugins.RxPlugins;

public final class DoOnLifecycle extends CompletableBase {
    public final CompletableSource source;
    public final Consumer2<? super Disposable> onSubscribeConsumer;
    public final Consumer2<? super Throwable> onErrorConsumer;
    public final Action2 onCompleteAction;
    public final Action2 onTerminateAction;
    public final Action2 onAfterTerminateAction;
    public final Action2 onDisposeAction;

    public DoOnLifecycle(CompletableSource source, Consumer2<? super Throwable> onErrorConsumer, Action2 onCompleteAction) {
        this.source =  source;
        this.onSubscribeConsumer = Functions.EMPTY_CONSUMER;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
        this.onTerminateAction = Functions.EMPTY_ACTION;
        this.onAfterTerminateAction = Functions.EMPTY_ACTION;
        this.onDisposeAction = Functions.EMPTY_ACTION;
    }

    @Override
    public final void subscribeActual(CompletableObserver s) {
        source.subscribe( new DoOnLifecycleObserver(s));
    }

    public final class DoOnLifecycleObserver implements CompletableObserver, Disposable {
        public final CompletableObserver downstream;

        public Disposable upstream;

        public DoOnLifecycleObserver(CompletableObserver s) {
            this.downstream = s;
        }

        /**
         * If the subscribe hook throws, the upstream is disposed and marked DISPOSED, and the
         * downstream receives an empty disposable followed by the error, so it never sees this
         * observer. validate refuses a second onSubscribe while upstream is already set.
         */
        @Override
        public final void onSubscribe(Disposable d) {
            try {
                onSubscribeConsumer.accept(d);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                d.dispose();
                upstream = DisposableHelper.DISPOSED;
                EmptyDisposable.error(ex, downstream);
                return;
            }
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onError(Throwable e) {
            // In this class upstream becomes DISPOSED only after a failed subscribe hook, when the
            // downstream has already had its error, so a late error goes to the global handler
            // instead.
            if (upstream == DisposableHelper.DISPOSED) {
                RxPlugins.onError(e);
                return;
            }

            try {
                onErrorConsumer.accept(e);
                onTerminateAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A failing hook does not swallow the original error: both are sent on together as
                // one CompositeException.
                e = new CompositeException(e, ex);
            }

            downstream.onError(e);

            try {
                // Runs after the downstream has terminated, so a failure here can only be reported
                // to RxPlugins.
                onAfterTerminateAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxPlugins.onError(ex);
            }
        }

        @Override
        public final void onComplete() {
            if (upstream == DisposableHelper.DISPOSED) {
                return;
            }
            try {
                onCompleteAction.run();
                onTerminateAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A failing completion or terminate hook turns completion into an error, and the
                // after-terminate hook is then skipped.
                downstream.onError(ex);
                return;
            }

            downstream.onComplete();

            try {
                onAfterTerminateAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxPlugins.onError(ex);
            }
        }

        @Override
        public final void dispose() {
            // The dispose hook runs before the upstream is disposed; its failure is reported
            // globally and does not stop the disposal.
            try {
                onDisposeAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxPlugins.onError(ex);
            }
            upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }

    }
}
