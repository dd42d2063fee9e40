package rx.subscriptions

import disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Holds the subscriptions of a screen so that they can be cancelled together.
 */
class CompositeSubscription {
    private val subscriptions = CompositeDisposable()

    /** Adds [subscription]; once unsubscribed, a new one is disposed at once. */
    fun add(subscription: Disposable): Boolean = subscriptions.add(subscription)

    fun remove(subscription: Disposable): Boolean = subscriptions.delete(subscription)

    /** Cancels every held subscription and all that are added later. */
    fun unsubscribe() = subscriptions.dispose()

    fun isUnsubscribed(): Boolean = subscriptions.isDisposed
}
