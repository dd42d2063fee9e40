/*
 * Accepts a DateTime and two callbacks and does nothing, so neither callback ever runs.
 */
package app.landedor.results

import org.joda.time.DateTime

class NoOpDateTimeFunction : (DateTime, () -> Unit, () -> Unit) -> Unit {
    override fun invoke(p1: DateTime, p2: () -> Unit, p3: () -> Unit) {
        // no op
    }
}
