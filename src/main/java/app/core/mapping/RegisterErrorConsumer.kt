/*
 * Logs a fixed error line on registration failure and ignores the throwable's details.
 */
package app.core.mapping

import app.functions.Consumer2
import logging.Logger2

object RegisterErrorConsumer : Consumer2<Throwable> {
    override fun accept(throwable: Throwable) {
        Logger2.instance.e("Error on registering device to next there")
    }
}
