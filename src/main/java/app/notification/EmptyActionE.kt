/*
 * A singleton no-argument function whose invoke performs no work whatsoever.
 */
package app.notification

internal object EmptyActionE : () -> Unit {

    override fun invoke() {
    }
}
