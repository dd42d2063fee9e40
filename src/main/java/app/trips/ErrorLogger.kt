/*
 * RxJava error consumer, shared through INSTANCE, that casts each received value to Throwable and
 * logs it through Logger2.
 */
package app.trips

import logging.Logger2
import io.reactivex.rxjava3.functions.Consumer

class ErrorLogger<T : Any> private constructor() : Consumer<T> {
    override fun accept(t: T) {
        (t as Throwable).let {
            Logger2.error(it)
        }
    }

    companion object {
        val INSTANCE = ErrorLogger<Any>()
    }
}
