/*
 * Maps any Throwable to Unit, swallowing the error.
 */
package app.billing

class IgnoreErrorFunction : io.reactivex.rxjava3.functions.Function<Throwable, Unit> {

    override fun apply(value: Throwable) {
        // No action required.
    }
}
