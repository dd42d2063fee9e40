/*
 * Collects every item of an upstream Flowable into a collection from a supplier and hands that
 * collection downstream when the source completes. A new collection is created for each
 * subscriber. The subscriber requests an unbounded number of items, so the collection's size is
 * limited only by memory.
 */
package reactive.operators;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class ToCollection<T, U extends Collection<? super T>> extends FlowableWithUpstream<T, U> {
    public final Callable<U> collectionSupplier;

    public ToCollection(Vb.e<T> source, Callable<U> collectionSupplier) {
        super(source);
        this.collectionSupplier = collectionSupplier;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void e(Id.b_2<? super U> downstream) {
        U coll;
        try {
            // If the supplier throws or returns null, the downstream gets the error at once and
            // the source is never subscribed.
            Object supplied = collectionSupplier.call();
            cc.b_2.a(supplied,
                    "The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
            coll = (U) supplied;
        } catch (Throwable t) {
            Yb.b_2.a(t);
            nc.d_2.error(t, downstream);
            return;
        }

        ToCollectionSubscriber<T, U> subscriber = new ToCollectionSubscriber<>(downstream);
        // The collection must be in place before subscribing, because items may arrive during
        // source.d.
        subscriber.b = coll;
        source.d(subscriber);
    }

    public static final class ToCollectionSubscriber<T, U extends Collection<? super T>>
            extends nc.c_2<U>
            implements Vb.h<T>, Id.c_2 {

        public Id.c_2 upstream;

        public ToCollectionSubscriber(Id.b_2<? super U> actual) {
            super(actual);
        }

        @Override
        public final void f(Id.c_2 subscription) {
            if (nc.g.validate(this.upstream, subscription)) {
                this.upstream = subscription;

                a.f(this);

                // Registers with the downstream first, then asks for all items at once.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public final void b(T item) {
            // Both onError and cancel set b to null, so items that arrive afterwards are dropped
            // rather than added.
            U c = b;
            if (c != null) {
                c.add(item);
            }
        }

        @Override
        public final void onError(Throwable t) {
            b = null;
            a.onError(t);
        }

        @Override
        public final void onComplete() {
            g(b);
        }

        @Override
        public final void cancel() {
            // cancelled state
            set(4);
            b = null;
            upstream.cancel();
        }
    }
}
