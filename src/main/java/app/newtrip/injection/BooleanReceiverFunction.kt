/*
 * Adapts a BooleanCallback to a (Boolean) -> Unit function via onToggle.
 */
package app.newtrip.injection

class BooleanReceiverFunction(private val receiver: BooleanCallback) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) = receiver.onToggle(p1)
}
