package usecases

import io.reactivex.rxjava3.functions.Function

/**
 * Reduces the registration response to Unit; the chain only needs to know that it succeeded.
 */
class RegisterResultMapper : Function<Any, Unit> {
    override fun apply(result: Any) = Unit
}
