/*
 * Forwards every RxJava error it receives to the app logger instance.
 */
package app.home.recenttrips

import logging.Logger
import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Logger.AppLoggerInstance.log(e)
    }

}
