package app.rx.subscribers;

import io.reactivex.rxjava3.core.FlowableSubscriber;

import org.reactivestreams.Subscriber;

import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.internal.util.AtomicThrowable;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import rx.plugins.RxPlugins;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A wrapper Subscriber that serializes the
 * received signals so that they don't concurrently overlap in their
 * emission to the downstream.
 */
public final class SerializedSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {

    public final Subscriber<? super T> downstream;

    public final AtomicReference<Subscription> upstream;
    public final AtomicBoolean subscribed;

    /**
     * Set once a terminal signal was received.
     */
    public volatile boolean done;
    public final AtomicLong requested;

    public final AtomicThrowable errors;

    public SerializedSubscriber(final Subscriber<? super T> downstream) {
        this.downstream = downstream;
        this.errors = new AtomicThrowable();
        this.requested = new AtomicLong();

        this.upstream = new AtomicReference<>();
        this.subscribed = new AtomicBoolean();
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // Downstream gets this wrapper before the upstream is attached. Requests it makes in the
        // meantime build up in requested, and deferredSetOnce forwards them.
        if (subscribed.compareAndSet(false, true)) {
            /**
             * Invoked to send this as the Subscription to the downstream
             */
            downstream.onSubscribe(this);
            /**
             * Atomically sets the subscription object to s and requests missedRequested from it unless
             * cancel() was called in the meantime
             */
            SubscriptionHelper.deferredSetOnce(this.upstream, this.requested, subscription);
        } else {

            // A second onSubscribe cancels both the new subscription and the current upstream,
            // then signals the rule violation.
            subscription.cancel();
            cancel();
            onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
        }
    }

    /**
     * The inherited counter is nonzero while a signal is being delivered. An item that arrives
     * then is dropped, not queued.
     */
    @Override
    public final void onNext(T t) {
        /**
         * Relays the value unless another signal is in progress, then delivers any terminal event that arrived meanwhile.
         */
        if (get() == 0 && compareAndSet(0, 1)) {

            downstream.onNext(t);
            // A nonzero result means onError or onComplete arrived during delivery, so that
            // terminal signal is emitted here.
            if (decrementAndGet() != 0) {

                final AtomicThrowable errorsLocal = errors;

                Throwable throwable = ExceptionHelper.terminate(errorsLocal);
                if (throwable != null) {
                    downstream.onError(throwable);
                } else {
                    downstream.onComplete();
                }
            }
        }
    }

    @Override
    public final void onError(Throwable t) {

        // Set first, so a later cancel no longer reaches upstream.
        done = true;
        final Subscriber<? super T> downstream = this.downstream;
        final AtomicThrowable errorsLocal = errors;

        // addThrowable fails once errors has been terminated, and that error then goes to
        // RxPlugins.
        if (ExceptionHelper.addThrowable(errorsLocal, t)) {

            // Zero means no onNext is running, so the error is delivered now. Otherwise the
            // running onNext delivers it.
            if (getAndIncrement() == 0) {

                downstream.onError(ExceptionHelper.terminate(errorsLocal));
            }
        } else {

            RxPlugins.onError(t);
        }
    }

    @Override
    public final void onComplete() {
        done = true;
        final Subscriber<? super T> downstream = this.downstream;
        final AtomicThrowable errorsLocal = errors;

        // Same hand-off as onError. A pending error still takes precedence over completion.
        if (getAndIncrement() == 0) {
            /**
             * Signals the received error or terminal state to the downstream.
             */
            Throwable throwable = ExceptionHelper.terminate(errorsLocal);

            if (throwable != null) {
                downstream.onError(throwable);
            } else {
                downstream.onComplete();
            }
        }
    }

    @Override
    public final void cancel() {
        // After a terminal signal, cancellation is not forwarded upstream.
        if (!done) {
            SubscriptionHelper.cancel(upstream);
        }
    }

    @Override
    public final void request(final long amount) {
        // Zero or negative amounts cancel and signal an error instead of being forwarded.
        if (amount <= 0L) {
            cancel();
            onError(new IllegalArgumentException(
                    "§3.9 violated: positive request amount required but it was " + amount));
        } else {
            // Requests made before upstream is set build up in requested.
            SubscriptionHelper.deferredRequest(upstream, requested, amount);
        }
    }
}
