package widgetconfig

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger2

/** Logs a failed saved trip load; the list keeps what it showed. */
object LoadErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger2.error(error, "Saved trips could not be loaded for the widget configuration")
    }
}
