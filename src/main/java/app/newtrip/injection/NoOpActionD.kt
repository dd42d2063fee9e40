/*
 * Function object whose invocation has no effect at all.
 */
package app.newtrip.injection

internal object NoOpActionD : () -> Unit {
    override fun invoke() {}
}
