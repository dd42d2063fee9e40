package tasks

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import java.util.concurrent.Callable

/**
 * A Single that runs callable once per subscription and emits its result, or its exception as the
 * error. Where it runs is set with subscribeOn.
 */
class CallableTask<T : Any>(private val callable: Callable<T>) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) {
        Single.fromCallable(callable).subscribe(observer)
    }
}
