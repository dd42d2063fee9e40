/*
 * Wraps an action as a no-argument function that runs it when invoked.
 */
package app.tripdetails

class DeferredInflater(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
