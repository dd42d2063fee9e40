/*
 * An RxJava error consumer that only logs each throwable through Logger.
 */
package app.widget.pin

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Logger.instance.error(throwable)
    }
}
