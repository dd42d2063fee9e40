/*
 * Function object that runs its action on every invoke, for any kind value.
 */
package app.booking.trip

class CallbackLambda(private val action: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> action()
            else -> action()
        }
    }
}
