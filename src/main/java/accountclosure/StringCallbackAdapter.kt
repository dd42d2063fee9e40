/*
 * Forwards each received string unchanged to the wrapped callback.
 */
package accountclosure

internal class StringCallbackAdapter(private val onValueChange: (String) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) {
        onValueChange(it)
    }
}
