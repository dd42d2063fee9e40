/*
 * A singleton function object with an empty invoke that returns Unit.
 */
package app.notification

internal object EmptyActionF : () -> Unit {

    override fun invoke() {
    }
}
