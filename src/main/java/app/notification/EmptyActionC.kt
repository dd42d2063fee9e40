/*
 * A singleton function object that does nothing when invoked and returns Unit.
 */
package app.notification

internal object EmptyActionC : () -> Unit {

    override fun invoke() {
    }
}
