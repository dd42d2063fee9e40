/*
 * Wraps a no-argument callback in a class that forwards each call.
 */
package accountclosure

internal class InvokeUnitLambda(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
