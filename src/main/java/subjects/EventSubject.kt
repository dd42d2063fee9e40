/*
 * Delegates each Subject method to one serialized PublishSubject, so producers on different
 * threads can publish without breaking the Rx rule that signals arrive one at a time.
 */
package subjects

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * A subject for events: observers get only what is published after they subscribe.
 */
class EventSubject<T : Any> : Subject<T>() {
    /**
     * toSerialized makes concurrent emissions deliver one at a time. PublishSubject keeps no
     * history, and once it terminates, new observers receive only the terminal signal.
     */
    private val events: Subject<T> = PublishSubject.create<T>().toSerialized()

    /** Same as [onNext]. */
    fun publish(value: T) = onNext(value)

    override fun subscribeActual(observer: Observer<in T>) = events.subscribe(observer)

    override fun onSubscribe(d: Disposable) = events.onSubscribe(d)

    override fun onNext(t: T) = events.onNext(t)

    override fun onError(e: Throwable) = events.onError(e)

    override fun onComplete() = events.onComplete()

    override fun hasObservers(): Boolean = events.hasObservers()

    override fun hasThrowable(): Boolean = events.hasThrowable()

    override fun hasComplete(): Boolean = events.hasComplete()

    override fun getThrowable(): Throwable? = events.throwable
}
