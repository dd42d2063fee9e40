/*
 * A singleton callable taking no arguments whose invoke body is empty.
 */
package app.notification

internal object EmptyActionD : () -> Unit {

    override fun invoke() {
    }
}
