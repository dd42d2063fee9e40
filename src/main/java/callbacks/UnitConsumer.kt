package callbacks

import uc.d_2

/**
 * Discards each emitted value, so only the side effect of the work matters.
 */
object UnitConsumer : d_2<Unit> {
    override fun accept(unit: Unit) {
        // ignore
    }
}
