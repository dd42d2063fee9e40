/*
 * RxJava error consumer that drops every Throwable without logging or rethrowing.
 */
package app.di7

import io.reactivex.rxjava3.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        //nothing
    }
}
