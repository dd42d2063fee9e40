package reactive;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import rc.g;
import rc.j_2;
import rc.k_2;
import rc.n_2;
import rc.o_2;

import disposables.b_2;

import uc.f;

/**
 * Subscribes to a single-value source, maps its success value to another source, and relays that
 * source's items, completion and errors downstream.
 */
public final class SingleFlatMapPublisher<T, R> extends g<R> {

    public final o_2<T> source;
    public final f<? super T, ? extends j_2<? extends R>> mapper;

    public SingleFlatMapPublisher(o_2<T> source, f<? super T, ? extends j_2<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }


    @Override
    public final void n(k_2<? super R> observer) {
        // Downstream receives the subscriber before the source is subscribed, so it holds it
        // before any event can arrive.
        FlatMapSubscriber<T, R> newSubscriber = new FlatMapSubscriber<>(observer, mapper);
        observer.a(newSubscriber);
        source.b(newSubscriber);
    }


    // Maps the success value to a source and relays that source's events downstream
    public static final class FlatMapSubscriber<T, R> extends AtomicReference<b_2> implements k_2<R>, n_2<T>, b_2 {
        public final k_2<? super R> downstream;
        public final f<? super T, ? extends j_2<? extends R>> mapper;

        public FlatMapSubscriber(k_2<? super R> downstream, f<? super T, ? extends j_2<? extends R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public final void a(b_2 d) {
            vc.a_2.replace(this, d);
        }

        @Override
        public final void b(R item) {
            downstream.b(item);
        }

        public final boolean isDisposed() {
            return vc.a_2.isDisposed(get());
        }

        @Override
        public final void dispose() {
            vc.a_2.dispose(this);
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public final void onSuccess(T value) {
            j_2<? extends R> publisher;

            try {
                // A throwing or null mapper ends the chain with onError, and no mapped source is
                // ever subscribed.
                Object o = mapper.apply(value);
                // A null result is rejected here so that it reaches downstream as an error instead
                // of failing later.
                Objects.requireNonNull(o, "The mapper returned a null Publisher");
                publisher = (j_2<? extends R>) o;
            } catch (Throwable ex) {
                tc.b_2.a(ex);
                downstream.onError(ex);
                return;
            }

            // If isDisposed became true while the mapper ran, the mapped source is never
            // subscribed.
            if (!isDisposed()) {
                publisher.c(this);
            }
        }
    }
}
