/*
 * Function object that does nothing when it is invoked.
 */
package app.newtrip.injection

internal object NoOpActionC : () -> Unit {
    override fun invoke() {}
}
