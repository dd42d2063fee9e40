package callbacks

import io.reactivex.rxjava3.functions.Consumer

/**
 * Rx success callback that ignores each emitted Unit and does nothing.
 */
object UnitConsumer : Consumer<Unit> {
    override fun accept(unit: Unit) {
        // ignore
    }
}
