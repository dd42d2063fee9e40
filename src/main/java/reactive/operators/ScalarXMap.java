package reactive.operators;

import java.util.concurrent.Callable;

/** Utility methods to allow optimized operation if the source is scalar.  */
public final class ScalarXMap {

    /**
     * If source is scalar, then maps it via the mapper and tries to subscribe to the potential scalar
     * callable source of the returned by the mapper publisher.
     * @param <T> the input and scalar value type
     * @param <R> the final scalar output type
     * @param source the source publisher
     * @param subscriber the subscriber to signal the value, completion or error to
     * @param mapper the mapper from the input type to a publisher that may be scalar for the output
     * @return true if the source was scalar and has been handled
     */
    @SuppressWarnings("unchecked")
    public static <T, R> boolean tryScalarXMap(Id.a_2<T> source,
            Id.b_2<? super R> subscriber,
            io.reactivex.functions.Function<? super T, ? extends Id.a_2<? extends R>> mapper) {

        // Only a Callable source counts as scalar. Any other source returns false, so the caller
        // has to subscribe the normal way.
        if (source instanceof Callable) {
            T t;

            try {
                t = ((Callable<T>)source).call();
            } catch (Throwable throwable) {
                Yb.b_2.a(throwable);
                nc.d_2.error(throwable, subscriber);
                return true;
            }

            // A null value means the scalar source is empty, so the subscriber is completed and
            // the mapper is never called.
            if (t == null) {
                nc.d_2.complete(subscriber);
                return true;
            }

            Id.a_2<? extends R> r;

            // A mapper failure, including a null Publisher, goes to the subscriber as an error and
            // still returns true, because the scalar source has been handled.
            try {
                Object mapped = mapper.apply(t);
                cc.b_2.a(mapped, "The mapper returned a null Publisher");
                r = (Id.a_2<? extends R>) mapped;
            } catch (Throwable throwable) {
                Yb.b_2.a(throwable);
                nc.d_2.error(throwable, subscriber);
                return true;
            }

            // If the mapped publisher is also Callable, its value is read here directly instead of
            // subscribing to it.
            if (r instanceof Callable) {
                R u;

                try {
                    u = ((Callable<R>)r).call();
                } catch (Throwable throwable) {
                    Yb.b_2.a(throwable);
                    nc.d_2.error(throwable, subscriber);
                    return true;
                }

                // A null from the inner Callable completes the subscriber without a value, the
                // same as an empty outer source.
                if (u == null) {
                    nc.d_2.complete(subscriber);
                    return true;
                }
                subscriber.f(new nc.e<R>(u, subscriber));
            } else {
                // The inner publisher is not scalar, so the subscriber is subscribed to it
                // directly.
                r.a(subscriber);
            }

            return true;
        }
        return false;
    }

    /**
     * Maps a scalar value into a publisher and relays its values.
     * @param <T> the scalar value type
     * @param <R> the mapped output value type
     */
    public static final class ScalarPublisher<T, R> extends Vb.e<R> {
        public final T value;
        public final io.reactivex.functions.Function<? super T, ? extends Id.a_2<? extends R>> mapper;

        public ScalarPublisher(T value,
                io.reactivex.functions.Function<? super T, ? extends Id.a_2<? extends R>> mapper) {
            this.value = value;
            this.mapper = mapper;
        }

        /**
         * The mapper runs once per subscription, so every subscriber calls it again with the same
         * value.
         */
        @SuppressWarnings("unchecked")
        @Override
        public final void e(Id.b_2<? super R> subscriber) {
            Id.a_2<? extends R> other;

            try {
                Object mapped = mapper.apply(value);
                cc.b_2.a(mapped, "The mapper returned a null Publisher");
                other = (Id.a_2<? extends R>) mapped;
            } catch (Throwable throwable) {
                nc.d_2.error(throwable, subscriber);
                return;
            }

            // This uses the same shortcut as tryScalarXMap: a Callable result is read directly,
            // and null completes the subscriber.
            if (other instanceof Callable) {
                R u;

                try {
                    u = ((Callable<R>)other).call();
                } catch (Throwable throwable) {
                    Yb.b_2.a(throwable);
                    nc.d_2.error(throwable, subscriber);
                    return;
                }

                if (u == null) {
                    nc.d_2.complete(subscriber);
                    return;
                }
                subscriber.f(new nc.e<R>(u, subscriber));
            } else {
                other.a(subscriber);
            }
        }
    }
}
