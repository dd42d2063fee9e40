/*
 * Adapts a Flowable subscription to plain callbacks: the item and subscribe callbacks come from
 * the caller, while error and completion use fixed defaults. The inherited atomic reference holds
 * the upstream Subscription, and storing SubscriptionHelper.CANCELLED in it marks the observer as
 * disposed or terminated, so later items are dropped and a late error goes to RxPlugins.onError. A
 * failing callback cancels upstream and is reported through onError.
 */
package app.rx.subscribers;


import io.reactivex.rxjava3.core.FlowableSubscriber;

import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.exceptions.CompositeException;

import io.reactivex.rxjava3.exceptions.Exceptions;

import functions.Action2;

import app.functions.Consumer2;

import rx.internal.functions.Functions;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import rx.plugins.RxPlugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscriber that forwards the received signals to callback functions.
 */
public final class CallbackObserver<T> extends AtomicReference<Subscription> implements FlowableSubscriber<T>, Subscription, Disposable {

    public final Consumer2<? super T> onNextAction;
    public final Consumer2<? super Throwable> onErrorAction;
    public final Action2 onCompleteAction;
    public final Consumer2<? super Subscription> onSubscribeAction;

    /**
     * Error and completion handlers cannot be chosen here; they are fixed to the defaults from
     * Functions.
     */
    public CallbackObserver(final Consumer2 onNextAction, final Consumer2 onSubscribeAction) {
        super();

        this.onNextAction = onNextAction;

        this.onErrorAction = Functions.ERROR_CONSUMER;

        this.onCompleteAction = Functions.EMPTY_ACTION;

        this.onSubscribeAction = onSubscribeAction;
    }

    /**
     * Also true after onError or onComplete, because both store the same cancelled marker.
     */
    @Override
    public final boolean isDisposed() {
        /**
         * Returns true if this resource has been disposed.
         */
        return get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public final void dispose() {
        SubscriptionHelper.cancel(this);
    }

    @Override
    public final void onSubscribe(Subscription s) {
        /**
         * Atomically sets the Subscription object to the given non-null Subscription.
         */
        if (SubscriptionHelper.setOnce(this, s)) {
            try {
                // The callback receives this observer, not the raw Subscription, so its requests
                // and cancels go through request and cancel below.
                onSubscribeAction.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Cancel the upstream before reporting, so no items follow the error.
                s.cancel();
                onError(ex);
            }
        }
    }

    @Override
    public final void onNext(T item) {
        if (!isDisposed()) {
            try {
                onNextAction.accept(item);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                /**
                 * get the subscription
                 */
                get().cancel();
                onError(ex);
            }
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        if (get() != SubscriptionHelper.CANCELLED) {
            /**
             * Marks this subscriber as terminated.
             */
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                onErrorAction.accept(throwable);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // If the error callback itself throws, both errors are combined and sent to the
                // global handler instead of being lost.
                RxPlugins.onError(new CompositeException(throwable, ex));
            }
        } else {
            // An error arriving after termination or disposal never reaches the callback.
            RxPlugins.onError(throwable);
        }
    }

    @Override
    public final void onComplete() {
        if (get() != SubscriptionHelper.CANCELLED) {
            /**
             * Marks this subscriber as terminated.
             */
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxPlugins.onError(ex);
            }
        }
    }

    @Override
    public final void request(long requestSize) {
        get().request(requestSize);
    }

    @Override
    public final void cancel() {
        SubscriptionHelper.cancel(this);
    }
}
