/*
 * An Observable that waits for a single success value from a SingleSource, maps it through mapper
 * to an ObservableSource, and forwards that source's items and terminal event downstream. Each
 * subscription gets its own FlatMapSubscriber, which serves as both the single-side and the
 * observable-side observer. It keeps its current Disposable in its AtomicReference base, so
 * dispose acts on whichever Disposable was last passed to a.
 */
package reactive;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Function;

public final class SingleFlatMapPublisher<T, R> extends Observable<R> {

    public final SingleSource<T> source;
    public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

    public SingleFlatMapPublisher(SingleSource<T> source, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }


    @Override
    public final void n(Observer<? super R> observer) {
        // One subscriber is created per call, so separate subscriptions share no state.
        FlatMapSubscriber<T, R> newSubscriber = new FlatMapSubscriber<>(observer, mapper);
        observer.a(newSubscriber);
        source.b(newSubscriber);
    }


    // Maps the success value to a source and relays that source's events downstream
    public static final class FlatMapSubscriber<T, R> extends AtomicReference<b_2> implements Observer<R>, SingleObserver<T>, Disposable {
        public final Observer<? super R> downstream;
        public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

        public FlatMapSubscriber(Observer<? super R> downstream, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public final void a(Disposable d) {
            // DisposableHelper.replace swaps in d without disposing the previous Disposable. If
            // this subscriber is already disposed, it disposes d at once instead.
            io.reactivex.rxjava3.internal.disposables.DisposableHelper.replace(this, d);
        }

        @Override
        public final void b(R item) {
            downstream.b(item);
        }

        public final boolean isDisposed() {
            // Reports true once dispose has stored the disposed marker in the reference.
            return io.reactivex.rxjava3.internal.disposables.DisposableHelper.isDisposed(get());
        }

        @Override
        public final void dispose() {
            // Stores the disposed marker and disposes the Disposable held at that moment; any
            // later a call then disposes its argument.
            io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(this);
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void onError(Throwable e) {
            // Observer and SingleObserver share this signature, so errors from the single source
            // and from the mapped source both pass through here.
            downstream.onError(e);
        }

        @Override
        public final void onSuccess(T value) {
            ObservableSource<? extends R> publisher;

            // A mapper exception or a null result, which requireNonNull turns into
            // NullPointerException, is sent to onError. throwIfFatal rethrows fatal errors such as
            // VirtualMachineError instead.
            try {
                Object o = mapper.apply(value);
                Objects.requireNonNull(o, "The mapper returned a null Publisher");
                publisher = (ObservableSource<? extends R>) o;
            } catch (Throwable ex) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            // If disposal happened during mapping, the mapped source is never given this
            // subscriber.
            if (!isDisposed()) {
                publisher.c(this);
            }
        }
    }
}
