/*
 * A singleton no-argument function object whose invocation has no effect at all.
 */
package app.notification

internal object EmptyActionB : () -> Unit {

    override fun invoke() {
    }
}
