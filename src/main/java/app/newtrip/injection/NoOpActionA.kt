/*
 * Function object that does nothing when it is invoked.
 */
package app.newtrip.injection

internal object NoOpActionA : () -> Unit {
    override fun invoke() {}
}
