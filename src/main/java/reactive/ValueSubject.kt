package reactive

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * Subjects that hold a current value: a new observer first gets the latest value.
 */
object ValueSubject {
    @JvmStatic
    fun <T : Any> create(initial: T): BehaviorSubject<T> = BehaviorSubject.createDefault(initial)
}

/** Emits [value] to the observers of this subject (same as onNext). */
fun <T : Any> Subject<T>.publish(value: T) = onNext(value)
