/*
 * A shared no-op () -> Unit for callbacks needing no action.
 */
package app.banner2

object UnitFunction: () -> Unit {
    override fun invoke() {
    }
}
