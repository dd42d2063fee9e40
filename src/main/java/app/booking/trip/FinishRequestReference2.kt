package app.booking.trip

import kotlin.jvm.internal.FunctionReferenceImpl

class FinishRequestReference2(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Unit> {

    /**
     * Behaves like FinishRequestReference: resets the bound view model's state.
     */
    override fun invoke() {
        (receiver as BookMyRideViewModel).resetState()
    }
}
