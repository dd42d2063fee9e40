/*
 * Function object whose invocation has no effect at all.
 */
package app.newtrip.injection

internal object NoOpActionB : () -> Unit {
    override fun invoke() {}
}
