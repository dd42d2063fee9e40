/*
 * Bound function reference that casts its receiver to BookMyRideViewModel and resets its state
 * when invoked. A receiver of another type throws ClassCastException.
 */
package app.booking.trip

import kotlin.jvm.internal.FunctionReferenceImpl

class FinishRequestReference2(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Any?> {

    override fun invoke(): Any? = run {
        (receiver as BookMyRideViewModel).resetState()
    }
}
