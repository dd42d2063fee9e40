/*
 * A singleton function of no arguments whose invoke does nothing and returns Unit.
 */
package app.notification

internal object EmptyAction : () -> Unit {

    override fun invoke() {
    }
}
