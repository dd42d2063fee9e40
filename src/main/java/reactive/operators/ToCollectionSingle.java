/*
 * Gathers all items of a Flowable into one collection and delivers it as a Single's success value,
 * or delivers the source's error instead. Each subscription gets its own collection from the
 * supplier. d() offers the same work as a Flowable through ToCollection.
 */
package reactive.operators;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class ToCollectionSingle<T, U extends Collection<? super T>> extends Vb.q_2<U> implements dc.b_2<U> {
    public final Vb.e<T> source;

    public final Callable<U> collectionSupplier;

    public ToCollectionSingle(FlowableSource source) {
        // The supplier is not a parameter; it always comes from oc.b_2.asCallable().
        Callable callable = oc.b_2.asCallable();
        this.source = source;
        this.collectionSupplier = callable;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void e(Vb.r_2<? super U> observer) {
        U coll;

        try {
            // If the supplier fails or returns null, the observer gets the error and the source is
            // never subscribed.
            Object supplied = collectionSupplier.call();
            cc.b_2.a(supplied,
                    "The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
            coll = (U) supplied;
        } catch (Throwable ex) {
            Yb.b_2.a(ex);
            bc.c_2.error(ex, observer);
            return;
        }

        source.d(new ToCollectionSingleObserver<T, U>(observer, coll));
    }

    @Override
    public final Vb.e<U> d() {
        return new ToCollection<T, U>(source, collectionSupplier);
    }

    public static final class ToCollectionSingleObserver<T, U extends Collection<? super T>>
            implements Vb.h<T>, Xb.b_2 {
        public final Vb.r_2<? super U> downstream;

        public Id.c_2 upstream;

        public U collection;

        public ToCollectionSingleObserver(Vb.r_2<? super U> actual, U collection) {
            this.downstream = actual;
            this.collection = collection;
        }

        @Override
        public final void f(Id.c_2 subscription) {
            if (nc.g.validate(this.upstream, subscription)) {
                this.upstream = subscription;

                downstream.a(this);

                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public final void b(T item) {
            collection.add(item);
        }

        @Override
        public final void onError(Throwable t) {
            // Both terminal events replace upstream with the CANCELLED marker, so a later
            // dispose() cancels the marker rather than the finished subscription.
            collection = null;
            upstream = nc.g.CANCELLED;
            downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            upstream = nc.g.CANCELLED;
            // The collection is passed on as it is, and it is empty if the source completes
            // without items.
            downstream.onSuccess(collection);
        }

        @Override
        public final void dispose() {
            upstream.cancel();
            upstream = nc.g.CANCELLED;
        }
    }
}
